/*
 * Holds one entry of the fetched JSON, filled by Gson through the @SerializedName keys.
 * AdRepository copies the four strings of the first entry into its static ids; any key absent from
 * the JSON leaves its field null.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @Expose
    @SerializedName("admob_interstitial")
    private String admobInterstitial;
    @Expose
    @SerializedName("admob_native")
    private String admobNative;
    @Expose
    @SerializedName("admob_banner")
    private String admobBanner;
    @Expose
    @SerializedName("ispurchaseItem")
    private String isPurchaseItem;

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getIsPurchaseItem() {
        return isPurchaseItem;
    }
}
