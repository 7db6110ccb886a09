/*
 * Builds app-wide objects once, when the Application is created. These are the Mobile Ads SDK, an
 * app-open ad manager configured with the OPEN_AD_ID string, and a container holding the billing
 * data source and the repository built on it.
 */
package com.meldaza.delikabeads;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.meldaza.delikabeads.billing.BillingDataSource;
import com.meldaza.delikabeads.utiles.AppOpenAdManager;
import com.meldaza.delikabeads.utiles.DelikaRepository;

public class DelikaApplication extends Application {
    private AppOpenAdManager appOpenAdManager;
    public AppContainer appContainer;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(DelikaApplication.this);
        appOpenAdManager = new AppOpenAdManager.Builder(this, getString(R.string.OPEN_AD_ID)).build();
        appContainer = new AppContainer();
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public AppContainer getAppContainer() {
        return appContainer;
    }

    public class AppContainer {
        public final BillingDataSource billingDataSource = BillingDataSource.getInstance(DelikaApplication.this, DelikaRepository.INAPP_SKUS);
        /**
         * Relies on field order: billingDataSource is initialized first, so it is already set when
         * passed here.
         */
        public final DelikaRepository delikaRepository = new DelikaRepository(billingDataSource);

        public AppContainer() {
        }
    }
}
