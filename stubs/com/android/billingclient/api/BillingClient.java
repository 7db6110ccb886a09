// Stand-in for Google Play Billing: answers unpaid (no purchase ever goes through); product details come from a catalogue file.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Every answer arrives on the main looper. The catalogue is a tab-separated file with a header
 * line and the columns sku, title, description, price; the system property "billing.catalogue"
 * may name another file than stubs/data/billing-catalogue.tsv.
 */
public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler principal = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases, where Play Billing's build throws
         * IllegalArgumentException. The context given to newBuilder is ignored.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK on a later main-looper turn, never the setup errors or disconnects
        // Play Billing can report.
        principal.post(() -> stateListener.onBillingSetupFinished(resultado(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        principal.post(() -> {
            List<SkuDetails> detalles = new ArrayList<>();
            // The catalogue holds one-time products only.
            if (SkuType.INAPP.equals(params.skuType)) {
                String ruta = System.getProperty("billing.catalogue", "stubs/data/billing-catalogue.tsv");
                try (BufferedReader lector = Files.newBufferedReader(Paths.get(ruta), StandardCharsets.UTF_8)) {
                    lector.readLine();
                    String linea;
                    while ((linea = lector.readLine()) != null) {
                        String[] col = linea.split("\t");
                        if (col.length == 4 && params.skusList.contains(col[0])) {
                            detalles.add(new SkuDetails(col[0], col[1], col[2], col[3]));
                        }
                    }
                } catch (IOException e) {
                    responseListener.onSkuDetailsResponse(resultado(BillingResponseCode.ERROR, e.toString()), null);
                    return;
                }
            }
            responseListener.onSkuDetailsResponse(resultado(BillingResponseCode.OK, ""), detalles);
        });
    }

    /**
     * The flow starts, shows nothing and ends as if the buyer backed out.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        principal.post(() -> listener.onPurchasesUpdated(
                resultado(BillingResponseCode.USER_CANCELED, "Compra de " + sku + " cancelada"), null));
        return resultado(BillingResponseCode.OK, "");
    }

    /**
     * Always answers an empty list, whatever the type, so the app never sees an owned purchase.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        principal.post(() -> responseListener.onQueryPurchasesResponse(
                resultado(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    /**
     * Answers OK for any token without checking it.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        principal.post(() -> responseListener.onAcknowledgePurchaseResponse(resultado(BillingResponseCode.OK, "")));
    }

    private static BillingResult resultado(int codigo, String mensaje) {
        return BillingResult.newBuilder().setResponseCode(codigo).setDebugMessage(mensaje).build();
    }
}
