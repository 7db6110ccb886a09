/*
 * Shows a necklace pattern image chosen by resource ids passed in the launching Intent, and lets
 * the user switch between two pattern images with a floating button. onCreate reads a stored flag
 * to decide whether to build a banner ad, copies the Intent extras into fields, then wires up the
 * toolbar, the button and the bottom navigation. The bottom navigation's opcion2 item passes the
 * same extras unchanged to HacerCollarPasoaPaso and closes this screen with no transition, so the
 * two screens replace each other in place.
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
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldaza.delikabeads.R;

public class HacerCollarPatron extends AppCompatActivity{

    /**
     * Copies of the Intent extras; each is 0 when its extra is absent, and all are forwarded
     * unchanged when opening HacerCollarPasoaPaso.
     */
    int id,idPatrones,tamano,idFoto,idPatronDirec, idPatronGen, idColores, idSecuencia;

    SharedPreferences sPsinAds;

    /**
     * True while the idPatronDirec image is shown and false while idPatronGen is shown; the button
     * handler reads and flips it.
     */
    Boolean patronGeneral;

    BottomNavigationView bottomNav;

    Toolbar toolbar;

    ImageView patron;

    FloatingActionButton vistaFAB;

    LayoutAnimationController controler;

    LinearLayout linearLayoutHCP;

    Boolean sinAds;
    LinearLayout bannerConatiner;
    String BANNER_ID;
    AdView adViewBanner;

    String nombre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hacer_collar_patron);

        bannerConatiner = findViewById(R.id.banner_container_hacer_patron);

        // Keeps the display awake while this screen is in front, so it does not dim while the user
        // is looking at the pattern.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        // The banner is built only when "sinAds" in the "SINADS" preferences is true-free; because
        // the default is false, a missing key still shows the ad.
        if (!sinAds) {
            initBannerAd(this);
        }

        id = getIntent().getIntExtra("id", 0);
        nombre = getIntent().getStringExtra("nombre");
        idPatrones = getIntent().getIntExtra("idPatrones", 0);
        tamano = getIntent().getIntExtra("tamano", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        idPatronDirec = getIntent().getIntExtra("idPatronDirec", 0);
        idPatronGen = getIntent().getIntExtra("idPatronGen", 0);
        idColores = getIntent().getIntExtra("idColores", 0);
        idSecuencia = getIntent().getIntExtra("idSecuencia", 0);

        patron = findViewById(R.id.patronHCP);
        vistaFAB = findViewById(R.id.botonHCP);

        bottomNav = findViewById(R.id.navigationHCP);

        toolbar = findViewById(R.id.topAppBarHCP);
        linearLayoutHCP = findViewById(R.id.linearLayoutHCP);

        patron.setImageResource(idPatronDirec);
        patronGeneral = true;

        toolbar.setTitle(nombre);

        vistaFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap swaps both the image and the button icon, so the icon always matches
                // which of the two images is currently displayed.
                if (patronGeneral) {
                    patron.setImageResource(idPatronGen);
                    vistaFAB.setImageDrawable(ContextCompat.getDrawable(HacerCollarPatron.this,R.drawable.i_patronn));
                    patronGeneral = false;
                }  else {
                    patron.setImageResource(idPatronDirec);
                    vistaFAB.setImageDrawable(ContextCompat.getDrawable(HacerCollarPatron.this,R.drawable.i_ojo));
                    patronGeneral = true;
                }

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Only opcion2 leads anywhere, but the method returns true for every item, so any
                // tapped item is still marked as selected.
                if (item.getItemId() == R.id.opcion2){
                    Intent intent = new Intent(HacerCollarPatron.this, HacerCollarPasoaPaso.class);

                    intent.putExtra("id", id);
                    intent.putExtra("nombre", nombre);
                    intent.putExtra("idPatrones", idPatrones);
                    intent.putExtra("tamano", tamano);
                    intent.putExtra("idFoto", idFoto);
                    intent.putExtra("idPatronDirec", idPatronDirec);
                    intent.putExtra("idPatronGen", idPatronGen);
                    intent.putExtra("idColores", idColores);
                    intent.putExtra("idSecuencia", idSecuencia);

                    startActivity(intent);

                    // Finishing right after startActivity keeps this screen off the back stack,
                    // and overridePendingTransition(0,0) removes the switch animation.
                    finish();
                    overridePendingTransition(0,0);

                }
                return true;
            }
        });

        // Marks opcion3 as this screen's item; since the listener reacts only to opcion2, this
        // selection does not navigate away.
        bottomNav.setSelectedItemId(R.id.opcion3);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }


    /**
     * Must run after bannerConatiner is looked up, because the new AdView is added to that
     * container; the size is set before loadAd is called.
     */
    private void initBannerAd(Context context){

        BANNER_ID = context.getString(R.string.BANNER_ID_HACER);

        adViewBanner = new AdView(this);

        adViewBanner.setAdUnitId(BANNER_ID);

        bannerConatiner.addView(adViewBanner);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();

        adViewBanner.setAdSize(adSize);

        adViewBanner.loadAd(adRequest);

        // Both callbacks only pass through to the default AdListener behaviour.
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner,
     * e.g. 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        int widthPixel = displayMetrics.widthPixels;

        float density = displayMetrics.density;

        int adWidth = (int) (widthPixel / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
