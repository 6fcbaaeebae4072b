// Stand-in for Google Mobile Ads' LoadAdError (not served here): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
