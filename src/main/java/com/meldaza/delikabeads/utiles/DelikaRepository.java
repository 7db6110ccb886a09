/*
 * Wraps a BillingDataSource: purchase, ownership and product detail calls pass straight through to
 * it as LiveData, and a message stream merges values from sendMessage with the data source's
 * new-purchase stream. The class also holds integer state codes and product id strings. The
 * constructor must assign sentMessages before setupMessagesSingleMediatorLiveEvent runs, because
 * that method attaches it as a source.
 */
package com.meldaza.delikabeads.utiles;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.meldaza.delikabeads.billing.BillingDataSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DelikaRepository {

    static final String TAG = "DelikaBeads:"+DelikaRepository.class.getSimpleName();

    /**
     * Two groups of codes share values: DIRECTO and LIBRE are 0, RECOMPENSA and CARGANDO are 1,
     * PAGO and AD_DISPONIBLE are 2, so a switch on the value cannot tell these pairs apart.
     */
    public static final int DIRECTO = 0;
    public static final int RECOMPENSA = 1;
    public static final int PAGO = 2;
    public static final int PAGO_CARGANDO = 7;
    public static final int CARGANDO = 1;
    public static final int AD_DISPONIBLE = 2;
    public static final int NO_INTERNET = 3;
    public static final int NO_CARGO = 4;
    public static final int OFRECER = 5;
    public static final int COMPRADO = 6;
    public static final int LIBRE = 0;

    final BillingDataSource billingDataSource;
    final SingleMediatorLiveEvent<Integer> sentMessages;
    final SingleMediatorLiveEvent<Integer> allMessages = new SingleMediatorLiveEvent<>();

    public static final String SINADS = "SINADS";

    public static final String sinAdsKey = "sinAds";
    public static final String quitarAdSku = "quitar_ad";

    /**
     * The list ends with quitarAdSku, so the ad-removal product sits in the same array as the
     * other product ids.
     */
    public static final String[] INAPP_SKUS = { "0xda2f",
            "0xda5f",
            "0xda7f",
            "0xda8f",
            "0xda9f",
            "0xda10f",
            "0xda16f",
            "0xda19f",
            "0xda20f",
            "0xda23f",
            "0xda25f",
            "0xda26f",
            "0xda35f",
            "0xda36f",
            "0xda37f",
            "0xda31f",
            "0xda32f",
            "0xda34f",
            "0xdb1f",
            "0xdb4f",
            "0xdb7f",
            "0xdb10f",
            "0xdb11f",
            "0xdb14f",
            "0xdb19f",
            "0xdb20f",
            "0xdb24f",
            "0xdb27f",
            "0xdc3f",
            "0xdc4f",
            "0xdc10f",
            "0xdc15f",
            "0xdc16f",
            "0xdc17f",
            "0xdc18f",
            quitarAdSku};


    /**
     * Runs submitted tasks one at a time, in the order they were submitted.
     */
    final ExecutorService driveExecutor = Executors.newSingleThreadExecutor();

    public DelikaRepository(BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
        sentMessages = new SingleMediatorLiveEvent<>();
        setupMessagesSingleMediatorLiveEvent();
    }

    /**
     * Call this once only, because MediatorLiveData rejects adding the same source again with a
     * different observer. Values posted to sentMessages are copied into allMessages. The
     * new-purchases observer sets no value, so a purchase on its own emits no message. Both
     * sources are observed only while allMessages has active observers.
     */
    void setupMessagesSingleMediatorLiveEvent() {
        LiveData<?> newPurchases = billingDataSource.observeNewPurchases();
        allMessages.addSource(sentMessages, allMessages::setValue);
        allMessages.addSource(newPurchases, newPurchase -> newPurchase.getClass());
    }



    public boolean buySku(Activity activity, String skuId){
        return billingDataSource.launchBillingFlow(activity,skuId,new String[] { null });
    }


    public LiveData<Boolean> isPurchased(String sku) {
        return billingDataSource.isPurchased(sku);
    }




    private void combineGasAndCanPurchaseData(
            MediatorLiveData<Boolean> result, LiveData<Integer> gasTankLevel,
            LiveData<Boolean> canPurchase) {
        // Logs the two values only when both are non-null; result is never written.
        if (canPurchase.getValue() == null || gasTankLevel.getValue() == null) {
            return;
        }else{
            Log.d(TAG, "GetPurchase: " + canPurchase.getValue() + " GasTankLevel: " + gasTankLevel.getValue());


        }
    }
    public LiveData<Boolean> canPurchase(String sku) {
        return billingDataSource.canPurchase(sku);
    }

    private void combineGasAndSubscriptionData(MediatorLiveData<Integer> result, LiveData<Integer> gasTankLevel
           ) {
        // A null level leaves result unchanged; otherwise the level is copied into it.
        if (gasTankLevel.getValue() == null) {
            return;
        }

            result.setValue(gasTankLevel.getValue());


    }



    public final void refreshPurchases() {
        billingDataSource.refreshPurchases();
    }

    /**
     * Returns the data source itself, which therefore implements LifecycleObserver.
     */
    public final LifecycleObserver getBillingLifecycleObserver() {
        return billingDataSource;
    }

    public final LiveData<String> getSkuTitle(String sku) {
        return billingDataSource.getSkuTitle(sku);
    }

    public final LiveData<String> getSkuPrice(String sku) {
        return billingDataSource.getSkuPrice(sku);
    }

    public final LiveData<String> getSkuDescription(String sku) {
        return billingDataSource.getSkuDescription(sku);
    }

    public final LiveData<Integer> getMessages() {
        return allMessages;
    }

    /**
     * postValue works from any thread and delivers on the main thread; if several posts land
     * before that happens, only the last one reaches allMessages.
     */
    public final void sendMessage(int message) {
        sentMessages.postValue(message);
    }



    public final LiveData<Boolean> getBillingFlowInProcess() {
        return billingDataSource.getBillingFlowInProcess();
    }

}
