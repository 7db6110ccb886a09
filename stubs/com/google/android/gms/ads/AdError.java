// Stand-in for Google Mobile Ads (no SDK here): the error type the show callbacks name; the stand-in never fails.
package com.google.android.gms.ads;

public class AdError {

    protected AdError() {
    }
}
