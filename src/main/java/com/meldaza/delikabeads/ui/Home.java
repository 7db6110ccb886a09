/*
 * Reads the shared DelikaRepository from the application's container, passes it through the
 * factory to get the HomeViewModel, and adds that model's billing observer to this activity's
 * lifecycle before wiring the buttons. Each button id is paired with its target activity through
 * abrir.
 */
package com.meldaza.delikabeads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.meldaza.delikabeads.DelikaApplication;
import com.meldaza.delikabeads.HomeViewModel;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.DelikaRepository;

/**
 * Main menu, opened by the splash: one button per list screen and one for removing ads. It also
 * attaches the billing lifecycle observer.
 */
public class Home extends AppCompatActivity {

    private HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // The cast requires the manifest to declare DelikaApplication as the application class.
        DelikaRepository delikaRepository = ((DelikaApplication) getApplication()).getAppContainer().delikaRepository;
        // ViewModelProvider keeps the same HomeViewModel across configuration changes, so the
        // factory runs only when none exists yet.
        homeViewModel = new ViewModelProvider(this,
                new HomeViewModel.MainActivityViewModelFactory(delikaRepository)).get(HomeViewModel.class);
        // Runs on every onCreate, including after a rotation, and adds the observer to this
        // activity's new lifecycle.
        getLifecycle().addObserver(homeViewModel.getBillingLifecycleObserver());

        abrir(R.id.homePeyote, ListaPulseraPeyote.class);
        abrir(R.id.homeLadrillo, ListaPulseraLadrillo.class);
        abrir(R.id.homeTelar, ListaPulseraTelar.class);
        abrir(R.id.homeAretes, ListaAretes.class);
        abrir(R.id.homeCollares, ListaCollares.class);
        abrir(R.id.homeFavoritos, ListaFavoritos.class);
        abrir(R.id.homeQuitarAds, ComprarPublicidad.class);
    }

    /**
     * The button id must exist in R.layout.home, or findViewById returns null. Each click starts a
     * new instance of the captured class with no extras.
     */
    private void abrir(int idBoton, final Class<?> pantalla) {
        findViewById(idBoton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, pantalla));
            }
        });
    }
}
