/*
 * Reads the ads-removal flag that the billing check stores through ColorPrefs; it never writes the
 * flag.
 */
package navbar.customenav.assistivetouch.navigation.back.home.billing;

import android.content.Context;

import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

/**
 * Reads the ads-removal purchase that Splash_screen's billing check records.
 */
public class PurchaseStatus {

    /**
     * True only when the billing check stored is_ads_removed as true. A missing key is unpaid,
     * the same rule ActivityFlags.shouldShowAds follows.
     */
    public static boolean isPurchased(Context context) {
        // The key test runs first, so the answer does not depend on what getBoolean returns for an
        // absent key.
        return ColorPrefs.hasKey(context, "is_ads_removed") && ColorPrefs.getBoolean(context, "is_ads_removed");
    }
}
