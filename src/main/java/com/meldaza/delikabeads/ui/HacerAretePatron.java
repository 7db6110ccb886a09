/*
 * Shows the finished pattern image for one earring design, using the resource ids and values
 * received as intent extras. onCreate reads the extras and the stored no-ads flag, builds an
 * adaptive banner when ads apply, then fills the image and toolbar and wires the navigation. The
 * bottom navigation's second item swaps this screen for the step-by-step activity, passing the
 * same extras so that screen can rebuild the same design. The banner helpers need the container
 * view to be looked up before they run.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meldaza.delikabeads.R;

public class HacerAretePatron extends AppCompatActivity {
    //declaración de variables
    ImageView patron;
    Boolean patronGeneral;
    LinearLayout bannerConatiner, linearLayoutHCP;
    String nombre, BANNER_ID, nombreCarpeta;
    /**
     * Resource ids and numeric settings from the launching intent; each falls back to 0 when the
     * extra is missing, except acceso.
     */
    int id, idPatrones, idFoto, tamano, idPatronDirec, idPatronGen, idColores, idSecuencia, grupo, acceso;
    AdView adViewBanner;
    SharedPreferences sPsinAds;
    Boolean sinAds;
    LayoutAnimationController controler;
    BottomNavigationView bottomNav;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.hacer_arete_patron);

        //baner publicitario
        bannerConatiner = findViewById(R.id.banner_container_hacer_patron);

        //se mantiene la pantlla encendida
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //se reciben datos por intnets
        id = getIntent().getIntExtra("id", 0);
        nombre = getIntent().getStringExtra("nombre");
        nombreCarpeta = getIntent().getStringExtra("nombreCarpeta");
        idPatrones = getIntent().getIntExtra("idPatrones", 0);
        tamano = getIntent().getIntExtra("tamano", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        idPatronDirec = getIntent().getIntExtra("idPatronDirec", 0);
        idPatronGen = getIntent().getIntExtra("idPatronGen", 0);
        idColores = getIntent().getIntExtra("idColores", 0);
        idSecuencia = getIntent().getIntExtra("idSecuencia", 0);
        grupo = getIntent().getIntExtra("grupo", 0);
        // Defaults to 1 when absent; only the value 2 suppresses the banner below, whatever the
        // no-ads preference says.
        acceso = getIntent().getIntExtra("acceso",1);


        //obtengo los datos de las sharedPreferences
        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        // A missing key reads as false, so ads are shown unless a true value has been stored under
        // "sinAds".
        sinAds = sPsinAds.getBoolean("sinAds", false);


        //baner publicitario, se muestra en caso de no haber comrpado versión sin ads
        if (!sinAds && acceso != 2){
            // Runs after bannerConatiner is found at the top of onCreate, because initBannerAd
            // adds the AdView straight into that container.
            HacerAretePatron.this.initBannerAd(HacerAretePatron.this);
        }


        //fijo valores a las vbles
        patron = findViewById(R.id.patronHCP);
        bottomNav = findViewById(R.id.navigationHCP);
        toolbar = findViewById(R.id.topAppBarHCP);
        linearLayoutHCP = findViewById(R.id.linearLayoutHCP);

        // idFoto is used directly as a drawable resource id, so the caller must pass a valid one.
        patron.setImageResource(idFoto);
        patronGeneral = true;
        toolbar.setTitle(nombre);
        //configura el botón de volver atrás
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do something when the up button is pressed
                finish();
            }
        });

        //configuración del menú de navegación
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Only opcion2 acts; opcion1 and opcion3 just return true so the item still shows
                // as selected.
                switch (item.getItemId()) {
                    case R.id.opcion1:
                        break;
                    case R.id.opcion2:

                        // Carries the same extras forward so the step-by-step screen receives the
                        // design this screen was opened with.
                        Intent inicio = new Intent(HacerAretePatron.this, HacerAretePasoaPaso.class);
                        inicio.putExtra("id", id);
                        inicio.putExtra("nombre", nombre);
                        inicio.putExtra("idPatrones", idPatrones);
                        inicio.putExtra("tamano", tamano);
                        inicio.putExtra("idFoto", idFoto);
                        inicio.putExtra("idPatronDirec", idPatronDirec);
                        inicio.putExtra("idPatronGen", idPatronGen);
                        inicio.putExtra("idColores", idColores);
                        inicio.putExtra("idSecuencia", idSecuencia);
                        inicio.putExtra("grupo", grupo);
                        inicio.putExtra("acceso", acceso);
                        startActivity(inicio);
                        // Finishing keeps this screen off the back stack, and zero transition
                        // animations make the switch look like changing tabs rather than opening a
                        // new screen.
                        finish();
                        overridePendingTransition(0,0);
                        break;
                    case R.id.opcion3:
                        break;
                }
                return true;
            }
        });
        // Marks the third item as current; the listener fires for it but the opcion3 case does
        // nothing, so no navigation happens at startup.
        bottomNav.setSelectedItemId(R.id.opcion3);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //muestra el AdMob
    private  void initBannerAd(Context context){

        BANNER_ID = context.getString(R.string.BANNER_ID_HACER);
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        // The AdView joins the layout first, then gets its size and request.
        bannerConatiner.addView(adViewBanner);

        //Se crea la petición de publicidad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Defina el tamaño del banner seleccionado antes de cargarlo.
        AdSize adSize = getAdSize();
        // The size has to be set before loadAd is called.
        adViewBanner.setAdSize(adSize);

        // Se inicia la cara del banner.
        adViewBanner.loadAd(adRequest);

        //oyente, por si se carga o no se carga el banner
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    private AdSize getAdSize() {
        // Determina el ancho de la pantalla en dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp by dividing by density and truncating; for example 1080 px at
        // density 2.625 gives 411.43, stored as 411.
        int adWidth = (int) (widthPixels / density);

        // Instancie un tamaño de anuncio de pancarta adaptable para el ancho dado.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
