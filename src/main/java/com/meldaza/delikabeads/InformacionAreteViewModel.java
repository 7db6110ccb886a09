/*
 * Exposes billing data and actions for a screen without keeping any billing state: each method
 * delegates to the DelikaRepository supplied at construction. Callers get per-SKU LiveData for
 * details, purchasability and ownership, launch a purchase with buySku, and watch messages and the
 * billing-in-progress flag. The nested factories let ViewModelProvider build it with a chosen
 * repository.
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

public class InformacionAreteViewModel extends ViewModel {
    private static final Map<String, Integer> skuToResourceIdMap =new HashMap<>();
    Boolean items;
    private final DelikaRepository repository;

    /**
     * Every later call dereferences this field, so a null repository only surfaces as a
     * NullPointerException on first use.
     */
    public InformacionAreteViewModel(DelikaRepository repository) {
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
         * Title, description and price are fetched in that order from the repository, each keyed
         * by the same SKU.
         */
        SkuDetails(String sku, DelikaRepository repository) {
            this.sku = sku;
            this.title = repository.getSkuTitle(sku);
            this.description = repository.getSkuDescription(sku);
            this.price = repository.getSkuPrice(sku);
        }
    }

    /**
     * Creates a new SkuDetails on each call; this ViewModel caches nothing.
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
     * Passes the activity and SKU straight to the repository and returns its boolean result
     * unchanged.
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
            // isAssignableFrom is true for this class and its supertypes, such as ViewModel; any
            // other class leads to the exception.
            if (modelClass.isAssignableFrom(InformacionAreteViewModel.class)) {
                return (T) new InformacionAreteViewModel(this.repository);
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
            if (modelClass.isAssignableFrom(InformacionAreteViewModel.class)) {
                // Identical check to the other factory; both return an instance tied to the
                // captured repository.
                return (T) new InformacionAreteViewModel(this.repository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
