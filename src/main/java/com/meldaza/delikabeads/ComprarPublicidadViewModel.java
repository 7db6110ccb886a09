package com.meldaza.delikabeads;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meldaza.delikabeads.utiles.DelikaRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards every call to the shared DelikaRepository, so purchase state, billing state and
 * messages live there, not in this model.
 */
public class ComprarPublicidadViewModel extends ViewModel {
    private static final Map<String, Integer> skuToResourceIdMap = new HashMap();
    Boolean items;
    private final DelikaRepository tdr;

    public ComprarPublicidadViewModel(DelikaRepository tdr) {
        this.tdr = tdr;
    }

    public LiveData<Integer> getMessages() {
        return this.tdr.getMessages();
    }

    public LifecycleObserver getBillingLifecycleObserver() {
        return this.tdr.getBillingLifecycleObserver();
    }

    /**
     * Pairs a SKU with its title, description and price, each fetched from the repository once,
     * when this holder is built.
     */
    public static class SkuDetails {
        public final LiveData<String> description;
        public final String sku;
        public final LiveData<String> title;
        public final LiveData<String> price;

        SkuDetails(String sku, DelikaRepository repository) {
            this.sku = sku;
            this.title = repository.getSkuTitle(sku);
            this.description = repository.getSkuDescription(sku);
            this.price = repository.getSkuPrice(sku);
        }
    }

    public SkuDetails getSkuDetails(String sku) {
        return new SkuDetails(sku, this.tdr);
    }

    public LiveData<Boolean> canBuySku(String sku) {
        return this.tdr.canPurchase(sku);
    }

    public LiveData<Boolean> isPurchased(String sku) {
        return this.tdr.isPurchased(sku);
    }

    /**
     * The repository's result is returned unchanged; this model adds no checks before the purchase
     * flow.
     */
    public boolean buySku(Activity activity, String sku) {
        return this.tdr.buySku(activity, sku);
    }

    public LiveData<Boolean> getBillingFlowInProcess() {
        return this.tdr.getBillingFlowInProcess();
    }

    public void sendMessage(int idOfStringToDisplay) {
        this.tdr.sendMessage(idOfStringToDisplay);
    }

    /**
     * Both factories build the same model around one repository; the factory name does not change
     * what is created.
     */
    public static class MakePurchaseViewModelFactory implements ViewModelProvider.Factory {
        private final DelikaRepository trivialDriveRepository;

        public MakePurchaseViewModelFactory(DelikaRepository trivialDriveRepository) {
            this.trivialDriveRepository = trivialDriveRepository;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom also accepts ViewModel or another supertype, and those requests
            // still get a ComprarPublicidadViewModel. Unrelated classes throw.
            if (modelClass.isAssignableFrom(ComprarPublicidadViewModel.class)) {
                return (T) new ComprarPublicidadViewModel(this.trivialDriveRepository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public static class MainActivityViewModelFactory implements ViewModelProvider.Factory {
        private final DelikaRepository trivialDriveRepository;

        public MainActivityViewModelFactory(DelikaRepository trivialDriveRepository) {
            this.trivialDriveRepository = trivialDriveRepository;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(ComprarPublicidadViewModel.class)) {
                return (T) new ComprarPublicidadViewModel(this.trivialDriveRepository);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
