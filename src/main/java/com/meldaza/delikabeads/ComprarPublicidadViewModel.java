/*
 * Screen-level ViewModel that holds no billing state itself: every method forwards to the one
 * DelikaRepository given to its constructor. Screens read per-SKU LiveData for title, description,
 * price, whether the SKU can be bought and whether it is owned. They start a purchase with buySku
 * and observe messages and the in-progress flag. The two nested factories each capture a
 * repository and pass it to every instance they build for ViewModelProvider.
 */
package com.meldaza.delikabeads;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meldaza.delikabeads.utiles.DelikaRepository;

import java.util.HashMap;
import java.util.Map;

public class ComprarPublicidadViewModel extends ViewModel {
    private static final Map<String, Integer> skuToResourceIdMap = new HashMap();
    Boolean items;
    private final DelikaRepository repository;

    /**
     * Every getter below dereferences this field, so a null repository shows up only as a
     * NullPointerException on the first delegated call.
     */
    public ComprarPublicidadViewModel(DelikaRepository repository) {
        this.repository = repository;
    }

    public LiveData<Integer> getMessages() {
        return this.repository.getMessages();
    }

    public LifecycleObserver getBillingLifecycleObserver() {
        return this.repository.getBillingLifecycleObserver();
    }

    public static class SkuDetails {
        public final LiveData<String> description;
        public final String sku;
        public final LiveData<String> title;
        public final LiveData<String> price;

        /**
         * The three LiveData are fetched once, here, each keyed by the same SKU string passed
         * through unchanged.
         */
        SkuDetails(String sku, DelikaRepository repository) {
            this.sku = sku;
            this.title = repository.getSkuTitle(sku);
            this.description = repository.getSkuDescription(sku);
            this.price = repository.getSkuPrice(sku);
        }
    }

    /**
     * Builds a new holder on each call; nothing is cached in this ViewModel.
     */
    public SkuDetails getSkuDetails(String sku) {
        return new SkuDetails(sku, this.repository);
    }

    public LiveData<Boolean> canBuySku(String sku) {
        return this.repository.canPurchase(sku);
    }

    public LiveData<Boolean> isPurchased(String sku) {
        return this.repository.isPurchased(sku);
    }

    /**
     * The activity and SKU go to the repository unchanged, and its boolean answer is returned as
     * is.
     */
    public boolean buySku(Activity activity, String sku) {
        return this.repository.buySku(activity, sku);
    }

    public LiveData<Boolean> getBillingFlowInProcess() {
        return this.repository.getBillingFlowInProcess();
    }

    public void sendMessage(int idOfStringToDisplay) {
        this.repository.sendMessage(idOfStringToDisplay);
    }

    public static class MakePurchaseViewModelFactory implements ViewModelProvider.Factory {
        private final DelikaRepository repository;

        public MakePurchaseViewModelFactory(DelikaRepository repository) {
            this.repository = repository;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts this class or any supertype, such as ViewModel itself; a
            // request for any other class falls through to the exception.
            if (modelClass.isAssignableFrom(ComprarPublicidadViewModel.class)) {
                return (T) new ComprarPublicidadViewModel(this.repository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public static class MainActivityViewModelFactory implements ViewModelProvider.Factory {
        private final DelikaRepository repository;

        public MainActivityViewModelFactory(DelikaRepository repository) {
            this.repository = repository;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(ComprarPublicidadViewModel.class)) {
                // Same check as the other factory; both yield an instance bound to the repository
                // captured here.
                return (T) new ComprarPublicidadViewModel(this.repository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
