/*
 * Lets the user pick a background color from a four-column grid of colors read from a string
 * array, and saves the pick in several shared places at once. onCreate loads a banner ad into the
 * top container, shows an animated more-apps icon when ActivityFlags allows ads, and wires the
 * color adapter. The system back key runs an interstitial-then-Unity ad chain in which each path
 * shown ends in finish(), while the toolbar back icon finishes directly. onResume refreshes ad
 * configuration and, when AccessChecker reports no access, sends the user back to the app's launch
 * screen.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import navbar.customenav.assistivetouch.navigation.back.home.adapter.ColorAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;
import navbar.customenav.assistivetouch.navigation.back.home.preference.Background_Color_Preference;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class BGColorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created and loaded in onCreate and destroyed in onDestroy.
     */
    private BaseAdView adView;
    private ImageView backImage;
    private TextView titleView;
    /**
     * Preferences file named app, opened by initPrefs inside onCreate before the adapter is set,
     * so it exists before any color tap can use it.
     */
    SharedPreferences prefs;
    private RecyclerView colorList;
    /**
     * Each entry must be a color string Color.parseColor accepts, such as #FF0000; any other entry
     * throws IllegalArgumentException when its cell is tapped.
     */
    public String[] colorNames;
    /**
     * Static, so one value is shared by every instance of this activity for the life of the
     * process; it is set to false once the more-app icon is tapped.
     */
    public static Boolean showMoreApp = true;
    private ImageView moreAppImage;
    private ImageView blastImage;



    private void initPrefs() {
        prefs = getApplicationContext().getSharedPreferences("app", MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_preference);
        LinearLayout ad_Lay = findViewById(R.id.adll);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The unit id is read from AdRepository once, here; a later change to bannerId does not
        // affect this banner.
        adView.setAdUnitId(AdRepository.bannerId);
        adView.loadAd(new AdRequest.Builder().build());
        ad_Lay.addView(adView);

        backImage = findViewById(R.id.iv_back);
        moreAppImage = findViewById(R.id.iv_moreapp);
        blastImage = findViewById(R.id.iv_blast);
        // Only the icon's visibility and animation depend on shouldShowAds; the click listener
        // below is attached either way.
        if (ActivityFlags.shouldShowAds(this)) {
            Log.e("BGColorActivity","onCreate: show ");
            moreAppImage.setVisibility(View.VISIBLE);
            moreAppImage.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) moreAppImage.getBackground()).start();
        }
        moreAppImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("Background Color");
        this.colorNames = getApplicationContext().getResources().getStringArray(R.array.al_color);
        this.colorList = findViewById(R.id.rv_color_view);
        // Four colors per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        this.colorList.setLayoutManager(layoutManager);
        initPrefs();
        ColorAdapter adapter = new ColorAdapter(this, this.colorNames);
        this.colorList.setAdapter(adapter);
        adapter.setOnColorClickListener(new ColorAdapter.ColorClickListener() {
            @Override
            public void onColorClick(int position, View v) {
                // The announced text carries the color as a signed int: #FF0000 parses to
                // 0xFFFF0000, so the description becomes colorBg,-65536.
                if (v != null) {
                    // announce the picked color through an accessibility event
                    v.setContentDescription("colorBg," + Color.parseColor(BGColorActivity.this.colorNames[position]));
                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                }
                if (BGColorActivity.this.colorNames != null) {
                    // The same parsed color goes to four places: the colorBg key in prefs, the
                    // shared ActivityFlags.color, the static preview on
                    // Background_Color_Preference and ColorPrefs under bgColorName; position
                    // indexes colorNames directly and must lie inside the array.
                    BGColorActivity.this.prefs.edit().putInt("colorBg", Color.parseColor(BGColorActivity.this.colorNames[position])).apply();
                    ActivityFlags.color = Color.parseColor(BGColorActivity.this.colorNames[position]);
                    // Assumes the static colorPreview on Background_Color_Preference is non-null
                    // when a color is tapped.
                    Background_Color_Preference.colorPreview.setColor(Color.parseColor(BGColorActivity.this.colorNames[position]));
                    ColorPrefs.putInt(BGColorActivity.this, ColorPrefs.bgColorName, Color.parseColor(BGColorActivity.this.colorNames[position]));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same ad chain as the album screen, but each outcome only finishes this activity instead
        // of opening another one.
        if (!MainApplication.getInstance().showInterstitial(this)) {


            UnityAds.initialize(getApplicationContext() ,getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
            UnityAds.setListener(new IUnityAdsListener() {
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
            });


            UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));


            // Readiness is checked right after load, so a placement that is not ready yet ends the
            // screen at once instead of waiting.
            if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
                UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
            } else {
                finish();



            }
        } else {


            // The callback is attached to the interstitial that showInterstitial reported as
            // shown; dismissal or failure decides when this screen closes.
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Clearing the shared interstitial and request before loadAds lets
                    // MainApplication start a fresh load for the next screen.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    finish();

                }


                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {


                    // Same Unity fallback as the branch where no interstitial was shown.
                    UnityAds.initialize(getApplicationContext() ,getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
                    UnityAds.setListener(new IUnityAdsListener() {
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
                    });


                    UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));


                    if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
                        UnityAds.show(BGColorActivity.this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
                    } else {
                        finish();



                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is destroyed and the Unity listener cleared so neither keeps calling into
        // this finished activity.
        adView.destroy();
        UnityAds.setListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v == this.backImage) {
            // The back icon calls finish() directly and so skips the ad chain that the system back
            // key runs in onBackPressed.
            finish();
        }
        else  if (v == moreAppImage) {

            showMoreApp = false;
            moreAppImage.setVisibility(View.GONE);
            blastImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) blastImage.getBackground()).start();


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty navigationItems list is treated as ad configuration not yet loaded, so it is
        // requested again on each resume until entries exist.
        if (AdRepository.navigationItems.size() == 0)
        {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }
        // Runs on every resume and does not finish this activity, so coming back here without
        // access repeats the relaunch.
        if (!AccessChecker.hasAccess(this)) {
            // relaunch the app from its launcher entry
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        } else if (ActivityFlags.shouldShowAds(this)) {
            if(showMoreApp) {

            }
        } else {
            // When ActivityFlags does not allow ads, the more-app icon is hidden on each resume,
            // even if onCreate made it visible.
            moreAppImage.setVisibility(View.GONE);
        }

    }

}
