/*
 * ViewModel whose every method forwards to the DelikaRepository passed to its constructor, so it
 * keeps no billing state of its own. It exposes per-SKU LiveData: details, whether the SKU can be
 * bought and whether it is owned. It also starts purchases, reports whether a billing flow is
 * running and relays message codes. Both nested factories capture one repository and hand it to
 * each instance they create.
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

public class HomeViewModel extends ViewModel {
    private static final Map<String, Integer> skuToResourceIdMap =new HashMap<>();
    private final DelikaRepository repository;

    public HomeViewModel(DelikaRepository repository) {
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
         * Each LiveData is obtained once from the repository here, so the holder keeps the objects
         * for the SKU it was built with for its whole life.
         */
        SkuDetails(String sku, DelikaRepository repository) {
            this.sku = sku;
            this.title = repository.getSkuTitle(sku);
            this.description = repository.getSkuDescription(sku);
            this.price = repository.getSkuPrice(sku);
        }
    }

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
     * The activity and SKU reach the repository unchanged, and its boolean answer is returned as
     * is.
     */
    public boolean buySku(Activity activity, String sku) {
        return this.repository.buySku(activity, sku);
    }

    public LiveData<Boolean> getBillingFlowInProcess() {
        return this.repository.getBillingFlowInProcess();
    }

    /**
     * Only the integer code is passed on; observers of getMessages receive whatever the repository
     * emits for it.
     */
    public void sendMessage(int messageCode) {
        this.repository.sendMessage(messageCode);
    }

    public static class MakePurchaseViewModelFactory implements ViewModelProvider.Factory {
        private final DelikaRepository repository;

        public MakePurchaseViewModelFactory(DelikaRepository repository) {
            this.repository = repository;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Succeeds for HomeViewModel or any supertype such as ViewModel; every other requested
            // class ends in the exception below.
            if (modelClass.isAssignableFrom(HomeViewModel.class)) {
                return (T) new HomeViewModel(this.repository);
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
            // Same check as the other factory; both produce an instance bound to the repository
            // captured here.
            if (modelClass.isAssignableFrom(HomeViewModel.class)) {
                return (T) new HomeViewModel(this.repository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
