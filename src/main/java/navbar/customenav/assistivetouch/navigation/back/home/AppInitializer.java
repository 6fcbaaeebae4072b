/*
 * Starts both ad SDKs from one constructor call. The Google Mobile Ads SDK gets the given
 * activity; Unity Ads gets the application context, the unity_app_id string resource and
 * MainApplication.testMode. Both calls return at once and report back only through their
 * listeners, which only log. No state is kept, so nothing here tells a caller whether either SDK
 * is ready.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Initialises the Google and Unity ad SDKs for a screen, so that its banner and its full-screen
 * ad can load. Unity gets the app's own id and MainApplication's test mode.
 */
public class AppInitializer {

    public AppInitializer(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("AppInitializer", "MobileAds initialized");
            }
        });

        UnityAds.initialize(activity.getApplicationContext(), activity.getResources().getString(R.string.unity_app_id), MainApplication.testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.e("AppInitializer", "UnityAds initialized");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                // Failure is only logged with Unity's message s; the error code is not used.
                Log.e("AppInitializer", "UnityAds failed: " + s);
            }
        });
    }
}
