// Stand-in for Google Mobile Ads' AdSize (not served here): only the banner size the app uses.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions, whereas the SDK's BANNER is 320 x 50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
