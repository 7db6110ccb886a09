package com.meldaza.delikabeads.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.meldaza.delikabeads.ComprarPublicidadViewModel;
import com.meldaza.delikabeads.DelikaApplication;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.databinding.ComprarPublicidadBinding;

/**
 * Screen for buying "quitar_ad". The layout's bindings read purchase state through this activity
 * and the view model.
 */
public class ComprarPublicidad extends AppCompatActivity {

    private ComprarPublicidadViewModel makePurchaseViewModel;
    private ComprarPublicidadBinding binding;
    TextView textSinAdComprado;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
        setContentView(R.layout.comprar_publicidad);

        Toolbar toolbar = findViewById(R.id.toolbar);
        textSinAdComprado = findViewById(R.id.textSinAdComprado);
        // Inflates the layout again and makes this bound copy the content view; binding.toolbar
        // refers to this copy.
        binding = DataBindingUtil.setContentView(this, R.layout.comprar_publicidad);

        // The cast requires the application class to be DelikaApplication; the factory hands its
        // repository to the view model.
        ComprarPublicidadViewModel.MakePurchaseViewModelFactory factory =
                new ComprarPublicidadViewModel.MakePurchaseViewModelFactory(
                        ((DelikaApplication) getApplication()).appContainer.delikaRepository);
        // Scoped to this activity, so the same view model instance survives configuration changes.
        makePurchaseViewModel = new ViewModelProvider(this, factory)
                .get(ComprarPublicidadViewModel.class);

        // Alow makePurchaseViewModel to receive the events from its LifecycleObserver
        getLifecycle().addObserver(makePurchaseViewModel.getBillingLifecycleObserver());

        // Provide the view model for data binding. Allows the 'handler' of the @Onclick listeners
        binding.setMakePurchaseAd(this);
        binding.setLifecycleOwner(this);
        binding.setMpvm(makePurchaseViewModel);
        // "quitar_ad" must match the SKU used in makePurchase and canBuySku.
        binding.setSkuDetails(makePurchaseViewModel.getSkuDetails("quitar_ad"));
        // Applies the bound variables now instead of on the next frame.
        binding.executePendingBindings();
        ((DelikaApplication)getApplication()).getAppContainer().billingDataSource.verificar();

        //Acción del boton flecha para regresar a la activity anterior
        binding.toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Click handler reached through setMakePurchaseAd; passes this activity to buySku.
     */
    public void makePurchase() {
        makePurchaseViewModel.buySku(this, "quitar_ad");
    }

    // Map the SKU of the product against the Observable, to observe the changing status
    // Non-consumable returns true/false depending on if the item has been purchased.
    public LiveData<Boolean> canBuySku() {
        return makePurchaseViewModel.canBuySku("quitar_ad");
    }

    /**
     * Unlike the other two methods, this one takes the SKU from the caller.
     */
    public LiveData<Boolean> isPurchased(String sku) {
        return makePurchaseViewModel.isPurchased(sku);
    }




}
