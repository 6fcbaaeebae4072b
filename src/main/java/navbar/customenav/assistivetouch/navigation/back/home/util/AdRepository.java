package navbar.customenav.assistivetouch.navigation.back.home.util;

import android.util.Log;

import h.r;
import h.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad ids taken from the first fetched entry in static fields. They start as "" and keep
 * their last values whenever a result carries no data.
 */
public class AdRepository {


    public static List<AdConfig> navigationItems = new ArrayList<>();
    public static NavigationApi api;
    public static NavigationResponse response = new NavigationResponse();
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String bannerId = "";
    public static String purchaseItemId = "";

    public static void loadAdConfig() {

        // Every load builds a fresh client through RetrofitClient.
        s retrofit = RetrofitClient.createRetrofit();
        api = retrofit.b(NavigationApi.class);

        h.b_2<NavigationResponse> call = api.fetchNavigation();
        call.j0(new h.d_2<NavigationResponse>() {

            @Override
            public void a(h.b_2<NavigationResponse> call, r<NavigationResponse> result) {

                // Cleared before the checks below, so a result without data leaves navigationItems
                // empty while the id fields keep their earlier values.
                navigationItems.clear();
                // An error response carries no body
                if (result.a() == null || result.a().getData() == null) {
                    return;
                }
                response = result.a();
                navigationItems.addAll(response.getData());

                Log.e("MMM", "size: " + navigationItems.size());
                if (navigationItems.isEmpty()) {
                    return;
                }
                // Only the first entry supplies ids. Any later entries stay only in
                // navigationItems.
                interstitialId = navigationItems.get(0).getAdmobInterstitial();
                nativeId = navigationItems.get(0).getAdmobNative();
                bannerId = navigationItems.get(0).getAdmobBanner();
                purchaseItemId = navigationItems.get(0).getIsPurchaseItem();

            }

            @Override
            public void b(h.b_2<NavigationResponse> call, Throwable t) {

            }

        });
    }


}
