/*
 * Shows a picker of navigation-bar icon sets, one row per set holding a back, home and recent
 * icon, and stores the chosen row index under the "isIcon" key of the "app" preferences. onCreate
 * sizes the icons from the shared screen width, builds the rows and adds a banner ad; tapping a
 * row saves its index and moves the highlight. Leaving with the system back key first tries the
 * application's interstitial and falls back to a Unity full-screen ad, and each of these paths
 * ends by finishing the activity. onResume reloads the ad configuration when it is empty, and
 * restarts the app's launch activity when PurchaseStatus.isPurchased returns false.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import navbar.customenav.assistivetouch.navigation.back.home.AppInitializer;
import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.billing.PurchaseStatus;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class IconActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences prefs;
    private AdView mAdView;

    private LinearLayout buttonContainer;
    private ImageView backButton, removeAdsButton;
    /**
     * Both sizes stay 0 until onCreate sets them, and populateRows reads them, so they must be
     * assigned before bindViews runs.
     */
    private int iconWidth = 0, iconHeight = 0;
    Animation shakeAnimation;


    /**
     * The three arrays are parallel: row i shows backIcons[i], homeIcons[i] and recentIcons[i],
     * and the stored "isIcon" value is that i. Each holds 22 entries. populateRows loops over
     * backIcons.length and indexes the other two arrays with the same i, so all three must keep
     * the same length and order, or a shorter one throws ArrayIndexOutOfBoundsException.
     */
    private int[] backIcons = {
            R.drawable.ic_black_a1,
            R.drawable.ic_black_a4,
            R.drawable.ic_black_a7,
            R.drawable.ic_black_a10,
            R.drawable.ic_black_a13,
            R.drawable.ic_black_a16,
            R.drawable.ic_black_a19,
            R.drawable.ic_black_a22,
            R.drawable.ic_black_a25,
            R.drawable.ic_black_a28,
            R.drawable.ic_black_a31,
            R.drawable.ic_black_a34,
            R.drawable.ic_black_a37,
            R.drawable.ic_black_a40,
            R.drawable.ic_black_a43,
            R.drawable.ic_back_a19,
            R.drawable.ic_back_star,
            R.drawable.ic_back_eyes,
            R.drawable.ic_back_line,
            R.drawable.ic_back_corner,
            R.drawable.ic_back_boun,
            R.drawable.ic_back_double,

    };
    private int[] homeIcons = {R.drawable.ic_black_a2,
            R.drawable.ic_black_a5,
            R.drawable.ic_black_a8,
            R.drawable.ic_black_a11,
            R.drawable.ic_black_a14,
            R.drawable.ic_black_a17,
            R.drawable.ic_black_a20,
            R.drawable.ic_black_a23,
            R.drawable.ic_black_a26,
            R.drawable.ic_black_a29,
            R.drawable.ic_black_a32,
            R.drawable.ic_black_a35,
            R.drawable.ic_black_a38,
            R.drawable.ic_black_a41,
            R.drawable.ic_black_a44,
            R.drawable.ic_home_a19,
            R.drawable.ic_home_star,
            R.drawable.ic_home_eyes,
            R.drawable.ic_home_line,
            R.drawable.ic_home_corner,
            R.drawable.ic_home_boun,
            R.drawable.ic_home_double};

    private int[] recentIcons = {
            R.drawable.ic_black_a3,
            R.drawable.ic_black_a6,
            R.drawable.ic_black_a9,
            R.drawable.ic_black_a12,
            R.drawable.ic_black_a15,
            R.drawable.ic_black_a18,
            R.drawable.ic_black_a21,
            R.drawable.ic_black_a24,
            R.drawable.ic_black_a27,
            R.drawable.ic_black_a30,
            R.drawable.ic_black_a33,
            R.drawable.ic_black_a36,
            R.drawable.ic_black_a39,
            R.drawable.ic_black_a42,
            R.drawable.ic_black_a45,
            R.drawable.ic_recent_a19,
            R.drawable.ic_recent_star,
            R.drawable.ic_recent_eyes,
            R.drawable.ic_recent_line,
            R.drawable.ic_recent_corner,
            R.drawable.ic_recent_boun,
            R.drawable.ic_recent_double};


    /**
     * Must run before bindViews, because populateRows reads prefs to mark the saved row.
     */
    private void loadPrefs() {
        this.prefs = getApplicationContext().getSharedPreferences("app", MODE_PRIVATE);
    }

    private void bindViews() {
        buttonContainer = findViewById(R.id.llButtonView);
        backButton = findViewById(R.id.iv_back);
        removeAdsButton = findViewById(R.id.iv_remove_Ads);
        backButton.setOnClickListener(this);

        // Runs after the findViewById calls, because populateRows adds rows to buttonContainer.
        populateRows();

    }

    private void populateRows() {
        // Clearing first keeps a repeated call from adding rows twice, and keeps child index i
        // equal to array index i, which highlightRow relies on.
        buttonContainer.removeAllViews();
        for (int i = 0; i < backIcons.length; i++) {
            View rowView = LayoutInflater.from(this).inflate(R.layout.icon_row, null);

            ImageView ivBackButton = rowView.findViewById(R.id.ivBack);
            ImageView ivHomeButton = rowView.findViewById(R.id.ivHome);
            ImageView ivRecentButton = rowView.findViewById(R.id.ivRecent);
            LinearLayout ll = rowView.findViewById(R.id.llMain);
            // These lines override the icon size from the layout with screenWidth / 6 for all
            // three icons in the row.
            ivBackButton.getLayoutParams().width = iconWidth;
            ivBackButton.getLayoutParams().height = iconHeight;
            ivHomeButton.getLayoutParams().width = iconWidth;
            ivHomeButton.getLayoutParams().height = iconHeight;
            ivRecentButton.getLayoutParams().width = iconWidth;
            ivRecentButton.getLayoutParams().height = iconHeight;

            ivBackButton.setImageResource(backIcons[i]);
            ivHomeButton.setImageResource(homeIcons[i]);
            ivRecentButton.setImageResource(recentIcons[i]);

            // When nothing is saved, the default of 0 highlights the first row. A stored index of
            // 22 or more matches no row, so no row is highlighted.
            if (prefs.getInt("isIcon", 0) == i) {
                ll.setBackgroundColor(getResources().getColor(R.color.color_background));
            }
            // The anonymous listener needs a final copy of the loop index.
            final int position = i;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // apply() writes to disk in the background, but the new value can be read from
                    // prefs at once.
                    prefs.edit().putInt("isIcon", position).apply();
                    // The content description becomes "isIcon," plus the index, for example
                    // "isIcon,3", and the TYPE_ANNOUNCEMENT event passes that text to
                    // accessibility services.
                    view.setContentDescription("isIcon," + position);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

                    // Every row is repainted, so the previously selected row loses its highlight.
                    highlightRow(position);
                }
            });
            buttonContainer.addView(rowView);
        }
    }

    /**
     * Both the finish and the error callbacks close the activity, so back navigation completes
     * whether the Unity ad plays or fails.
     */
    private IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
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

    /**
     * Initializes Unity Ads, registers the listener, requests a load and then checks isReady right
     * away. If the placement is not ready at that moment, the activity finishes without an ad.
     * Otherwise the ad is shown and the listener finishes the activity when it ends or fails.
     */
    private void showFullscreenAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(unityAdsListener);
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        } else {
            finish();
        }
    }

    /**
     * Child i of buttonContainer is row i. For example, row 3 gives child 3 color_background and
     * paints every other child white.
     */
    private void highlightRow(int row) {
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            View rowView = buttonContainer.getChildAt(i);
            LinearLayout ll = rowView.findViewById(R.id.llMain);
            if (row == i) {
                ll.setBackgroundColor(getResources().getColor(R.color.color_background));
            } else {
                ll.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When showInterstitial returns false, the Unity ad path is used instead. When it returns
        // true, a callback is attached to the shared interstitial to decide what happens after it
        // closes.
        if (!MainApplication.getInstance().showInterstitial(this)) {
            showFullscreenAd();
        } else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");

                    // A Google Mobile Ads interstitial can be shown only once, so the shared ad
                    // and request are dropped and loadAds is called before the activity closes.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    finish();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // If the interstitial cannot be shown, the Unity path takes over, and it
                    // finishes the activity itself.
                    showFullscreenAd();
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back image uses this listener; the rows register their own.
        if (v == backButton) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon);
        activity = this;
        // This is integer division of StorageUtil.screenWidth, which ListOfApplication sets to the
        // display width. For example, 1080 / 6 gives 180 px per icon. If screenWidth is still 0,
        // the icons have zero size.
        iconWidth = StorageUtil.screenWidth / 6;
        iconHeight = StorageUtil.screenWidth / 6;
        new AppInitializer(this);
        loadPrefs();
        // Must run after loadPrefs, because the rows read prefs while they are built.
        bindViews();

        LinearLayout adContainer = findViewById(R.id.adll);
        // The banner is created in code with the unit id from AdRepository and placed in the adll
        // container.
        mAdView = new AdView(IconActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdRepository.bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adContainer.addView(mAdView);

        // When ads apply, the remove-ads button is shown and shakes once, since a repeat count of
        // 0 plays the animation a single time.
        if (ActivityFlags.shouldShowAds(IconActivity.this)) {
            removeAdsButton.setVisibility(View.VISIBLE);
            shakeAnimation = AnimationUtils.loadAnimation(IconActivity.this, R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            removeAdsButton.startAnimation(shakeAnimation);
        } else {
            removeAdsButton.setVisibility(View.GONE);
        }

        Log.e("IconActivity", "onCreate: "+backIcons.length );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released. Clearing the Unity listener stops a later ad callback from
        // calling finish on this destroyed activity.
        mAdView.destroy();
        UnityAds.setListener(null);
    }

    private Activity activity;

    @Override
    protected void onResume() {
        super.onResume();
        // An empty navigationItems list is treated as a sign that the ad configuration has not
        // been loaded yet.
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }

        // If there is no purchase, the app's launch activity is started with CLEAR_TOP. Otherwise
        // the remove-ads button is hidden, overriding the visibility set in onCreate.
        if (!PurchaseStatus.isPurchased(IconActivity.this)) {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            removeAdsButton.setVisibility(View.GONE);
        }

    }
}
