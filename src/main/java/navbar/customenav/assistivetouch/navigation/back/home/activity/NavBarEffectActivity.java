/*
 * Runs the navigation-bar effect list: onCreate adds a banner ad and fills a RecyclerView through
 * EffectAdapter. When ActivityFlags.shouldShowAds allows, it also shows an animated more-app
 * button. Tapping that button hides it, plays a blast animation and sets the static showEffect to
 * false. onResume reloads ad config and ads when they are missing, and relaunches the app when
 * access is missing. The system back key goes through an interstitial with a Unity fallback before
 * finishing, while the on-screen back icon finishes directly.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.adapter.EffectAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class NavBarEffectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the value is shared across instances and outlives this screen. It starts true,
     * and only the more-app tap sets it to false.
     */
    public static Boolean showEffect = true;
    private RecyclerView effectList;
    private ImageView moreAppButton;
    private ImageView blastView;
    private BaseAdView adView;

    /**
     * The back view is matched by id in onClick, so no field keeps it.
     */
    private void bindViews() {
        ImageView backView = findViewById(R.id.iv_back);
        effectList = findViewById(R.id.effect_rcv_effectview);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastView = findViewById(R.id.iv_blast);
        backView.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }

    /**
     * The layout manager gets the application context, while the adapter gets this activity.
     */
    private void setupRecycler() {
        EffectAdapter adapter = new EffectAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        effectList.setLayoutManager(layoutManager);
        effectList.setAdapter(adapter);
    }

    /**
     * Same flow as the main screen: the activity ends after the ad, on an ad error, or at once
     * when the placement is not ready. It replaces any listener set earlier; onDestroy drops it.
     */
    private void showUnityAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        IUnityAdsListener adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                finish();

            }
        };
        UnityAds.setListener(adsListener);

        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
            UnityAds.show(NavBarEffectActivity.this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // showInterstitial reports whether an interstitial was shown. If it was not, the Unity ad
        // runs. If it was, the callback below finishes the activity once the ad is dismissed.
        Boolean isBackAdLoaded = MainApplication.getInstance().showInterstitial(this);
        if (!isBackAdLoaded)
            this.showUnityAd();
        else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    // Dropping the used ad and request and loading again gives the next back press
                    // a fresh interstitial.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    NavBarEffectActivity.this.finish();

                }

                // A failed interstitial falls back to the Unity ad, which also ends the activity.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    NavBarEffectActivity.this.showUnityAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes at once and skips the ad flow of onBackPressed.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view == moreAppButton) {
            showEffect = false;
            moreAppButton.setVisibility(View.GONE);
            // The cast below needs the blast view's background to be an AnimationDrawable.
            blastView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) blastView.getBackground()).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_bar_effect);
        LinearLayout adLayout = findViewById(R.id.adll);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdRepository.bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
        bindViews();
        setupRecycler();
        // The button shows only after this check passes. Its animated background is set here
        // before start, so the cast holds.
        if (ActivityFlags.shouldShowAds(this)) {
            moreAppButton.setVisibility(View.VISIBLE);
            moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) moreAppButton.getBackground()).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the Unity listener stops it from calling finish on this activity after
        // destruction.
        adView.destroy();
        UnityAds.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad config loads only while the navigation item list is empty. Ads load only if none are
        // loaded yet.
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded())
            MainApplication.getInstance().loadAds();
        // Without access, the app relaunches from its launch intent. Otherwise the more-app button
        // stays hidden whenever ActivityFlags.shouldShowAds is false.
        if (!AccessChecker.hasAccess(this)) {
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        } else {
            if (ActivityFlags.shouldShowAds(this)) {
                showEffect.booleanValue();
            } else {
                moreAppButton.setVisibility(View.GONE);
            }
        }
    }

}
