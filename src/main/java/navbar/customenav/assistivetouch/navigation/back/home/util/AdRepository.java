/*
 * Fetches the ad configuration and publishes it through static fields for other code to read. Each
 * loadAdConfig call builds a fresh Retrofit from RetrofitClient, enqueues the GET and returns at
 * once, so the ids keep their earlier values (empty strings at start) until a response arrives.
 * Only the first AdConfig in the list feeds the four ids.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class AdRepository {


    public static List<AdConfig> navigationItems = new ArrayList<>();
    public static NavigationApi api;
    public static NavigationResponse response = new NavigationResponse();
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String bannerId = "";
    public static String purchaseItemId = "";

    public static void loadAdConfig() {

        Retrofit retrofit = RetrofitClient.createRetrofit();
        api = retrofit.create(NavigationApi.class);

        Call<NavigationResponse> call = api.fetchNavigation();
        call.enqueue(new Callback<NavigationResponse>() {

            @Override
            public void onResponse(Call<NavigationResponse> call, Response<NavigationResponse> result) {

                // The list is emptied before the body check, so a response without data leaves it
                // empty while the ids keep their previous values.
                navigationItems.clear();
                // An error response carries no body
                if (result.body() == null || result.body().getData() == null) {
                    return;
                }
                response = result.body();
                navigationItems.addAll(response.getData());

                Log.e("MMM", "size: " + navigationItems.size());
                if (navigationItems.isEmpty()) {
                    return;
                }
                // Example: a data array of two entries gives size 2, and entry 0 alone supplies
                // all four ids; a field missing from its JSON becomes null here.
                interstitialId = navigationItems.get(0).getAdmobInterstitial();
                nativeId = navigationItems.get(0).getAdmobNative();
                bannerId = navigationItems.get(0).getAdmobBanner();
                purchaseItemId = navigationItems.get(0).getIsPurchaseItem();

            }

            @Override
            public void onFailure(Call<NavigationResponse> call, Throwable t) {

            }

        });
    }


}
