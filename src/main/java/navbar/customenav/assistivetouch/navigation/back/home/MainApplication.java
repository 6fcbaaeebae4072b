package navbar.customenav.assistivetouch.navigation.back.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.p;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.BuildType;

public class MainApplication extends Application {

    public static boolean testMode = false;

    private static MainApplication instance;
    public com.google.android.gms.ads.b0.a_2 interstitialAd;

    public f_2 adRequest;

    public static MainApplication getInstance() {
        return instance;
    }


    public void loadAds() {
        try {
            Log.e("MMM", "LoadAds: " + AdRepository.interstitialId);
            adRequest = new f_2.a_2().c();
            com.google.android.gms.ads.b0.a_2.a(this, AdRepository.interstitialId, adRequest, new com.google.android.gms.ads.b0.b_2() {
                        @Override
                        public void a(@NonNull m loadAdError) {
                            // Handle the error
                            Log.i("MMM", loadAdError.c());
                            interstitialAd = null;
                        }

                        @Override
                        public void b(@NonNull com.google.android.gms.ads.b0.a_2 ad) {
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
        c.p.a_2.l(this);
    }


    public boolean isAdLoaded() {
        try {
            return interstitialAd != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public boolean showInterstitial(Activity activity) {

        if (interstitialAd != null) {
            interstitialAd.d(activity);
            return true;
        } else {
            Log.d("MMM", "The interstitial ad wasn't ready yet.");
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BuildType buildType = BuildType.PRODUCTION;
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

        p.a(this, new com.google.android.gms.ads.a0.c_2() {
            @Override
            public void a(com.google.android.gms.ads.a0.b_2 initializationStatus) {
            }
        });
        loadAds();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
