/*
 * Shows a list screen titled by R.string.telar as swipeable tabs backed by a ViewPager2, with a
 * toolbar up arrow that acts as back. onCreate installs the pager and tabs, then checks the
 * "sinAds" flag stored in the SINADS preferences. If the flag is false, a banner is added after
 * the pager is attached and an interstitial is requested; if it is true, the banner's reserved
 * area is collapsed. Once created, the banner is paused, resumed and destroyed with the activity.
 * Every creation logs one analytics event, and every restart runs PedirCalificacion.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.ViewPagerAdapterPulserasTelar;
import com.meldaza.delikabeads.utiles.PedirCalificacion;

public class ListaPulseraTelar extends AppCompatActivity {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    Toolbar toolbar;
    Intent intent;
    //anuncios
    String BANNER_ID;
    String INTERSTITIAL_ID;
    /**
     * Left null when sinAds is true, and until the runnable posted in onCreate executes, so each
     * lifecycle hook tests it first.
     */
    AdView adViewBanner;
    /**
     * Holder for the AdView that initBannerAd creates in code.
     */
    LinearLayout bannerConatiner;
    InterstitialAd interstitialAd;
    boolean mostrarInterts = false;
    Context context;
    SharedPreferences sPsinAds;
    /**
     * Fetched once in onCreate with false as the default, so ads show unless the preference stores
     * true; it is not re-read while this activity lives.
     */
    Boolean sinAds;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_pulsera_telar_contenedor);

        //elementos:
        //anuncios:
        bannerConatiner = findViewById(R.id.banner_container_lista_pulsera_telar);

        // This is the reserved banner area that becomes GONE when ads are off; it is final so the
        // posted runnable can reference it.
        final LinearLayout bannerEspacio = findViewById(R.id.banner_espacio);

        //toolbar:
        toolbar = findViewById(R.id.toolbarPulseraTelar);
        // Needed before getSupportActionBar below, so that call returns this toolbar's bar.
        setSupportActionBar(toolbar);



        // The adapter has to exist before TabLayoutMediator.attach in setupTabLayout, and
        // viewPager has to be assigned before the post call below.
        setupViewPager();
        setupTabLayout();

        sPsinAds = getSharedPreferences("SINADS", MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        context = this;
        // The banner work is queued with post so it runs on the main thread after onCreate and
        // after the pager is attached; without ads, it only removes the reserved area.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                //si no ha pagado muestro el banner, si no quito su espacio
                if (!sinAds) {
                    //banner:
                    initBannerAd(context);
                } else {
                    bannerEspacio.setVisibility(View.GONE);
                }
            }
        });

        //intersticial:
        if (!sinAds) {
            initInterstitialAd(context);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.telar);
        //Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // This fires on each onCreate, including a recreation after rotation; ITEM_NAME separates
        // this list's SELECT_CONTENT event from the others.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Lista_Pulsera_Telar");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Lista");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

    //-------ViewPager-----------------------------------------
    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(
                new ViewPagerAdapterPulserasTelar(this)
        );
        appBarLayout = findViewById(R.id.appBar);
    }

    //--------TabLayout------------
    private void setupTabLayout() {

        tabLayout = findViewById(R.id.tabLayoutSunny);

        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(ViewPagerAdapterPulserasTelar.Tab.byPosition(position).title)
        ).attach();

        // Opens on the second page, index 1, with no animation; this is done after attach so the
        // highlighted tab agrees with the page.
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up is routed to back handling; true marks the event as consumed.
        onBackPressed();
        return true;
    }

    //---anuncios------------------------------------------------------------------------------------------------------

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and only when it exists.
        if (adViewBanner != null) {
            adViewBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed after super.onResume, so it mirrors the pause order.
        if (adViewBanner != null) {
            adViewBanner.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called on every return from the stopped state, but not when the activity is first
        // created.
        new PedirCalificacion(this).calificar();
    }

    @Override
    protected void onDestroy() {
        // The banner is released ahead of the superclass teardown.
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        super.onDestroy();
    }

    //anuncios-----------------------------------------------------------------------------------------

    private void initBannerAd(Context context) {
        BANNER_ID = context.getString(R.string.BANNER_ID_LISTA);
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        // The AdView is added to the container before loading; both the unit id and the size
        // precede loadAd, which needs them already set.
        bannerConatiner.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //ok
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                //no se cargo el anuncio
            }
        });
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, based on the full
     * display width in dp; the helper decides the height.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The result is truncated to an int: 720 px at density 2.0 gives exactly 360 dp, while
        // 1080 px at density 2.625 gives 411.4, which becomes 411.
        int adWidth = (int) (widthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds an interstitial with the unit id from R.string.INTERSTITIAL_ID and starts loading it;
     * onCreate calls this only when sinAds is false.
     */
    private void initInterstitialAd(Context context) {
        //intersticial
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
    }
}
