/*
 * Keeps one AdMob interstitial for the whole process and starts the ad SDKs at launch. onCreate
 * records the instance, loads the ad config only if AdRepository.navigationItems is empty,
 * initializes Unity Ads and Mobile Ads, then calls loadAds. Activities reach it through
 * getInstance: they call isAdLoaded and showInterstitial, and after a dismissal they clear
 * interstitialAd and call loadAds again. interstitialAd is therefore shared state that is null
 * whenever no ad is ready.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;

public class MainApplication extends Application {

    public static boolean testMode = false;

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static MainApplication instance;
    /**
     * Written only by the load callbacks and by callers that consume the ad; null means nothing is
     * ready to show.
     */
    public InterstitialAd interstitialAd;

    public AdRequest adRequest;

    public static MainApplication getInstance() {
        return instance;
    }


    /**
     * Returns at once; the ad arrives later through the callback, which sets interstitialAd on
     * success and clears it on failure.
     */
    public void loadAds() {
        try {
            Log.e("MMM", "LoadAds: " + AdRepository.interstitialId);
            adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, AdRepository.interstitialId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.i("MMM", loadAdError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i("MMM", "onAdLoaded");

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the time onCreate runs.
        MultiDex.install(this);
    }


    public boolean isAdLoaded() {
        try {
            return interstitialAd != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Returns true once show has been called; it does not clear interstitialAd, so the caller must
     * do that after dismissal.
     */
    public boolean showInterstitial(Activity activity) {

        if (interstitialAd != null) {
            interstitialAd.show(activity);
            return true;
        } else {
            Log.d("MMM", "The interstitial ad wasn't ready yet.");
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A builder with no detections enabled, so any earlier VM policy is replaced by one that
        // checks nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        instance = this;

        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }

        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.unity_app_id), testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.e("UNITYADERROR", "Done");

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                Log.e("UNITYADERROR", s);
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Requested right after MobileAds.initialize rather than from its completion listener,
        // which is empty.
        loadAds();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
