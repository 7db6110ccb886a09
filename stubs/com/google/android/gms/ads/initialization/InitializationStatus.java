// Stand-in for Google Mobile Ads (no SDK here): the status handed to the initialisation listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
