/*
 * Loads and shows one AppOpenAd at a time for the whole application. It registers itself for
 * activity callbacks when built and records the latest created, started or resumed activity, which
 * it uses as the host for showing. fetchAd starts a load unless an ad is held or already loading.
 * showAdIfAvailable shows the held ad, or starts a load when there is none. After an ad is
 * dismissed or fails to show, the manager drops it and loads the next, so a first show with
 * nothing loaded only starts a load.
 */
package com.meldaza.delikabeads.utiles;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds one app-open ad. It follows the activities of the application, so the ad is shown on the
 * one in front. After a show it loads the next ad.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    static final String TAG = "DelikaBeads:" + AppOpenAdManager.class.getSimpleName();

    private final Application application;
    private final String adUnitId;
    /**
     * Set by the load callback and cleared after each show or failed show; a non-null value means
     * an ad is ready.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * The activity the ad is shown on. It is null after that activity is destroyed, until another
     * activity is created, started or resumed.
     */
    private Activity actividadActual;
    /**
     * cargando blocks overlapping loads, and mostrando blocks a second show while an ad is on
     * screen.
     */
    private boolean cargando = false;
    private boolean mostrando = false;

    private AppOpenAdManager(Builder builder) {
        this.application = builder.application;
        this.adUnitId = builder.adUnitId;
        // Registering here means the manager tracks activities from the moment it is built.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Starts loading an ad, unless one is held or already loading.
     */
    public void fetchAd() {
        // Prevents two loads at once and prevents replacing an ad that was never shown.
        if (cargando || isAdAvailable()) {
            return;
        }
        cargando = true;
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                cargando = false;
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                cargando = false;
                Log.d(TAG, "no cargo");
            }
        };
        // The load is asynchronous; either of the two callbacks above clears cargando.
        AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Shows the held ad on the activity in front and passes its events on to callback. With no ad
     * it only starts loading one.
     */
    public void showAdIfAvailable(FullScreenContentCallback callback) {
        // While an ad is on screen, mostrando is true, so a second call only reaches fetchAd,
        // which returns early because the ad is still held.
        if (mostrando || !isAdAvailable()) {
            fetchAd();
            return;
        }
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Set only once the ad is actually on screen, not when show is called.
                mostrando = true;
                callback.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // An ad is shown once, so the next one is loaded.
                appOpenAd = null;
                mostrando = false;
                fetchAd();
                callback.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                mostrando = false;
                fetchAd();
                callback.onAdFailedToShowFullScreenContent(adError);
            }
        };
        // actividadActual is the last activity that was created, started or resumed.
        appOpenAd.show(actividadActual, fullScreenContentCallback);
    }

    public void showAdIfAvailable() {
        // Shows the ad without caller callbacks; the methods of FullScreenContentCallback do
        // nothing by default.
        showAdIfAvailable(new FullScreenContentCallback() {
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        actividadActual = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        actividadActual = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        actividadActual = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if the destroyed activity is the current one, so destroying a
        // background activity keeps the front one.
        if (actividadActual == activity) {
            actividadActual = null;
        }
    }

    /**
     * Both values are required by the only constructor. Every call to build() creates a new
     * manager and so a new callback registration.
     */
    public static class Builder {
        private final Application application;
        private final String adUnitId;

        public Builder(Application application, String adUnitId) {
            this.application = application;
            this.adUnitId = adUnitId;
        }

        public AppOpenAdManager build() {
            return new AppOpenAdManager(this);
        }
    }
}
