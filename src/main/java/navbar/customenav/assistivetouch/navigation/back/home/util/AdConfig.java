package navbar.customenav.assistivetouch.navigation.back.home.util;

/**
 * One entry of the fetched data list. Every getter returns null if its field was never set.
 */
public class AdConfig {

    @d.e.d.v.a_2
    @d.e.d.v.c_2("admob_interstitial")
    private String admobInterstitial;
    @d.e.d.v.a_2
    @d.e.d.v.c_2("admob_native")
    private String admobNative;
    @d.e.d.v.a_2
    @d.e.d.v.c_2("admob_banner")
    private String admobBanner;
    @d.e.d.v.a_2
    @d.e.d.v.c_2("ispurchaseItem")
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
