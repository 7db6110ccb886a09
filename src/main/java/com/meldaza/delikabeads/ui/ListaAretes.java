/*
 * Shows the earring catalogue as swipeable tabs: a ViewPager2 fed by ViewPagerAdapterAretes, with
 * tab titles set through TabLayoutMediator. Unless the "sinAds" preference is set, it adds an
 * adaptive banner sized to the screen width and requests an interstitial. The banner follows the
 * activity lifecycle in onPause, onResume and onDestroy, and each return to the screen via
 * onRestart calls PedirCalificacion. One analytics event records that the list was opened.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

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
import com.meldaza.delikabeads.adapters.ViewPagerAdapterAretes;
import com.meldaza.delikabeads.utiles.PedirCalificacion;

public class ListaAretes extends AppCompatActivity {
    Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    LinearLayout bannerConatiner;
    String BANNER_ID, INTERSTITIAL_ID;
    Context context;
    AdView adViewBanner;
    InterstitialAd interstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences sPsinAds;
    Boolean sinAds;
    private AppBarLayout appBarLayout;
    Intent intent;
    boolean  mostrarInterts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_aretes_contenedor);
        bannerConatiner = findViewById(R.id.banner_container_lista_aretes);
        LinearLayout espacio = findViewById(R.id.banner_espacio);
        toolbar = findViewById(R.id.toolbarAretes);
        setSupportActionBar(toolbar);

        // setupViewPager must run first: setupTabLayout attaches the mediator to viewPager, which
        // must already be non-null with its adapter set, or attach throws.
        setupViewPager();
        setupTabLayout();
        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);
        context = this;
        // Banner creation is posted to the pager's queue so it runs after onCreate returns; when
        // ads are removed, the reserved banner space is hidden instead.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if(!sinAds) {
                    initBannerAd(context);
                }else{
                    espacio.setVisibility(View.GONE);
                }
            }
        });
        // Uses the same preference gate as the banner; only a load request is made here.
        if(!sinAds) {
            initInterstitialAd(context);
        }
        toolbar = findViewById(R.id.toolbarAretes);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.aretes);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Lista_Aretes");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Lista");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPagerArete);
        viewPager.setAdapter(new ViewPagerAdapterAretes(this));
        appBarLayout = findViewById(R.id.appBar);
    }

    private void setupTabLayout() {
        tabLayout = findViewById(R.id.tabLayoutSunny);
        // Each tab's text comes from the Tab entry at that position in ViewPagerAdapterAretes.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(ViewPagerAdapterAretes.Tab.byPosition(position).title)).attach();
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        // adViewBanner is null when ads are removed or before the posted runnable has run, so each
        // lifecycle hook checks it; the banner is paused before super.onPause and destroyed before
        // super.onDestroy.
        if (adViewBanner != null) {
            adViewBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("listaArtes", "onResume");

        if (adViewBanner != null) {
            adViewBanner.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back to this stopped activity, not on first creation, so
        // the rating request is tried on each return.
        new PedirCalificacion(this).calificar();
    }

    @Override
    protected void onDestroy() {
        if (adViewBanner != null) {
            adViewBanner.destroy();
        }
        super.onDestroy();
    }
    /**
     * The ad size must be set before loadAd; the listener is attached after the load starts and
     * both of its callbacks are empty.
     */
    private void initBannerAd(Context context) {
        BANNER_ID = context.getString(R.string.BANNER_ID_LISTA);
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);

        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {  }
        });
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to dp for the adaptive banner; 1080 px at density
        // 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates the interstitial with the shared unit id and starts loading it.
     */
    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
