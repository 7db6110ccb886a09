// Stand-in for Google Mobile Ads (no SDK here): a banner size; the stand-in banner draws nothing, so it holds none.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
