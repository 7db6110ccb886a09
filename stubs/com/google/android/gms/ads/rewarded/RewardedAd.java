// Stand-in for Google Mobile Ads (no SDK here): a load succeeds on the main looper; a show reports opened, the reward, then closed, and draws nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean cargado = false;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        handler.post(() -> {
            cargado = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return cargado;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!cargado) {
            return;
        }
        // A shown ad is used up: it has to be loaded again.
        cargado = false;
        handler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
