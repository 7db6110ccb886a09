/*
 * Connects to Google Play Billing once per instance. For each SKU given at creation, it exposes
 * LiveData for the SKU's details, whether it is owned, and whether it can be bought. The
 * constructor builds those per-SKU LiveData and starts the connection, and onBillingSetupFinished
 * then queries the product details and the owned purchases. Owned purchases arrive either from
 * refreshPurchases (on setup, on resume and through verificar) or from onPurchasesUpdated after a
 * billing flow. Both paths go through procesarCompras, which marks, acknowledges and reports them.
 * launchBillingFlow needs the details from the query to have arrived first.
 */
package com.meldaza.delikabeads.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.meldaza.delikabeads.utiles.DelikaRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the state of the one-time products (the earring patterns and "quitar_ad") from Google Play
 * Billing. Billing answers on the main thread, so every LiveData here is set with setValue.
 * Owning "quitar_ad" is also stored as SINADS/sinAds = true, which the screens read.
 */
public class BillingDataSource implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    static final String TAG = "DelikaBeads:" + BillingDataSource.class.getSimpleName();

    /**
     * The shared instance, replaced by getInstance when a different Application asks for one.
     */
    private static BillingDataSource sInstance;

    private final Application application;
    private final BillingClient billingClient;
    private final List<String> knownInappSKUs;
    /**
     * All three maps are keyed by the SKUs given at creation and filled only in the constructor,
     * so a lookup for any other SKU returns null.
     */
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveDataMap = new HashMap<>();
    private final Map<String, MutableLiveData<Boolean>> skuPurchasedLiveDataMap = new HashMap<>();
    private final Map<String, MediatorLiveData<Boolean>> canPurchaseLiveDataMap = new HashMap<>();
    /**
     * Set only for purchases that come from a billing flow, holding the known owned SKUs of that
     * update.
     */
    private final MutableLiveData<List<String>> newPurchase = new MutableLiveData<>();
    /**
     * True between a successful launchBillingFlow and the next onPurchasesUpdated.
     */
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>(false);

    /**
     * One instance per Application: a new Application (as in each Robolectric test) gets a new one.
     */
    public static synchronized BillingDataSource getInstance(Application application, String[] knownInappSKUs) {
        // For the same Application, the existing instance is returned and the knownInappSKUs
        // argument is ignored.
        if (sInstance == null || sInstance.application != application) {
            sInstance = new BillingDataSource(application, knownInappSKUs);
        }
        return sInstance;
    }

    private BillingDataSource(Application application, String[] knownInappSKUs) {
        this.application = application;
        // Arrays.asList gives a fixed-size list backed by the given array, which is passed as is
        // to the details query.
        this.knownInappSKUs = Arrays.asList(knownInappSKUs);
        for (String sku : knownInappSKUs) {
            MutableLiveData<SkuDetails> details = new MutableLiveData<>();
            MutableLiveData<Boolean> purchased = new MutableLiveData<>(false);
            // Buying is possible once the details are known and the item is not owned.
            MediatorLiveData<Boolean> canPurchase = new MediatorLiveData<>();
            canPurchase.setValue(false);
            // purchased starts at false, so its getValue() here is never null. Example: when
            // details arrive, the value becomes true; if a purchase then sets purchased to true,
            // it becomes false. With no details it stays false whatever purchased holds.
            canPurchase.addSource(details, d -> canPurchase.setValue(d != null && !purchased.getValue()));
            canPurchase.addSource(purchased, p -> canPurchase.setValue(details.getValue() != null && !p));
            skuDetailsLiveDataMap.put(sku, details);
            skuPurchasedLiveDataMap.put(sku, purchased);
            canPurchaseLiveDataMap.put(sku, canPurchase);
        }
        // enablePendingPurchases lets the client return purchases in the PENDING state, which
        // procesarCompras skips until they become PURCHASED.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous; its result comes back in onBillingSetupFinished on this
        // same object.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On failure it only logs, so the details stay unset and every canPurchase stays false.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        querySkuDetails();
        refreshPurchases();
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(knownInappSKUs)
                .build();
        // Details for SKUs that are not in the maps are ignored. An error code or a null list
        // leaves all details as they were.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                Log.d(TAG, "querySkuDetails: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                MutableLiveData<SkuDetails> details = skuDetailsLiveDataMap.get(skuDetails.getSku());
                if (details != null) {
                    details.setValue(skuDetails);
                }
            }
        });
    }

    /**
     * Asks Billing for the owned one-time products and processes them.
     */
    public void refreshPurchases() {
        // Owned purchases are passed with nuevas false, so they update state and get acknowledged
        // but are never reported on newPurchase.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "refreshPurchases: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                return;
            }
            procesarCompras(purchases, false);
        });
    }

    /**
     * Confirmar las compras que no hayan sido confirmadas: the owned purchases are queried and
     * every PURCHASED one not yet acknowledged is acknowledged.
     */
    public void verificar() {
        refreshPurchases();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        refreshPurchases();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any other response code, such as a user cancel, or a null list only logs and changes no
        // purchase state.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            procesarCompras(purchases, true);
        } else {
            Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
        // Cleared whatever the outcome, since this callback ends the flow.
        billingFlowInProcess.setValue(false);
    }

    /**
     * Marks owned items as purchased (never back to false), stores sinAds for "quitar_ad" and
     * acknowledges what is not yet acknowledged. New purchases are reported on newPurchase.
     */
    private void procesarCompras(List<Purchase> purchases, boolean nuevas) {
        // The SKUs marked owned in this call, in the order they were found.
        List<String> compradas = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Only PURCHASED counts: a PENDING purchase is neither marked nor acknowledged here.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // A purchase can carry more than one SKU, and each known one is marked.
            for (String sku : purchase.getSkus()) {
                MutableLiveData<Boolean> purchased = skuPurchasedLiveDataMap.get(sku);
                if (purchased == null) {
                    Log.d(TAG, "Compra de un sku desconocido: " + sku);
                    continue;
                }
                purchased.setValue(true);
                compradas.add(sku);
                // The preference is only ever set to true here; this class never clears it.
                if (DelikaRepository.quitarAdSku.equals(sku)) {
                    application.getSharedPreferences(DelikaRepository.SINADS, Context.MODE_PRIVATE)
                            .edit().putBoolean(DelikaRepository.sinAdsKey, true).apply();
                }
            }
            // Acknowledged once per purchase, even when none of its SKUs are known. The result is
            // only logged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, billingResult ->
                        Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
            }
        }
        // Emits only for a flow result with at least one known PURCHASED SKU.
        if (nuevas && !compradas.isEmpty()) {
            newPurchase.setValue(compradas);
        }
    }

    /**
     * Upgrade SKUs apply to subscriptions only; all products here are one-time, so they are not
     * used (the repository passes a single null).
     */
    public boolean launchBillingFlow(Activity activity, String sku, String... upgradeSkus) {
        // Returns false when the SKU is unknown or when its details have not yet arrived from
        // querySkuDetails.
        MutableLiveData<SkuDetails> details = skuDetailsLiveDataMap.get(sku);
        SkuDetails skuDetails = details == null ? null : details.getValue();
        if (skuDetails == null) {
            Log.d(TAG, "launchBillingFlow: sin detalles para " + sku);
            return false;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // OK only means the purchase screen opened; the outcome comes later in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess.setValue(true);
            return true;
        }
        Log.d(TAG, "launchBillingFlow: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        return false;
    }

    /**
     * Emits the SKUs of each purchase just made; never null.
     */
    public LiveData<List<String>> observeNewPurchases() {
        return newPurchase;
    }

    /**
     * False until the item is found owned. Only the SKUs given to getInstance are known.
     */
    public LiveData<Boolean> isPurchased(String sku) {
        // Returns null for a SKU that was not given to getInstance.
        return skuPurchasedLiveDataMap.get(sku);
    }

    public LiveData<Boolean> canPurchase(String sku) {
        return canPurchaseLiveDataMap.get(sku);
    }

    public LiveData<String> getSkuTitle(String sku) {
        // Each call makes a new mapped LiveData, and it emits only once details for the SKU are
        // set. The same holds for the price and description getters below.
        return Transformations.map(skuDetailsLiveDataMap.get(sku), SkuDetails::getTitle);
    }

    public LiveData<String> getSkuPrice(String sku) {
        return Transformations.map(skuDetailsLiveDataMap.get(sku), SkuDetails::getPrice);
    }

    public LiveData<String> getSkuDescription(String sku) {
        return Transformations.map(skuDetailsLiveDataMap.get(sku), SkuDetails::getDescription);
    }

    public LiveData<Boolean> getBillingFlowInProcess() {
        return billingFlowInProcess;
    }
}
