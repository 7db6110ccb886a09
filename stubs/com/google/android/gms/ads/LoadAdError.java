// Stand-in for Google Mobile Ads (no SDK here): the error type the load callbacks name; the stand-in never fails.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    private LoadAdError() {
    }
}
