/*
 * Shows a gallery screen. onCreate first records the display size in StorageUtil. Only when
 * StorageUtil.checkPermissionOrRestart passes does it bind the views, set the static instance,
 * read the "start" extra into startedFromMain and place a GalleryFragment in simpleFrameLayout.
 * startedFromMain decides where the exit paths go: to a new MainActivity, or just finish. Back
 * runs an interstitial then a Unity ad, and it clears StorageUtil.selectedPackages on each way
 * out. The close handler skips the ads and keeps the selection. A more-app button with a fill
 * animation appears only when ActivityFlags.shouldShowAds allows it.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.GalleryFragment;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in initViews, so it stays unset when the permission check in onCreate fails; cleared in
     * onDestroy.
     */
    public static GalleryActivity instance;
    /**
     * Static and shared by all instances. It is set again from the intent each time the gallery
     * fragment is shown, and the exit paths in this class read it.
     */
    public static Boolean startedFromMain = true;
    private Activity activity;
    /**
     * onClick starts blastView's background as an AnimationDrawable, so the layout must give it
     * one.
     */
    private ImageView closeButton, moreAppView, blastView;
    private FrameLayout fragmentContainer;

    /**
     * Stores the display width in StorageUtil.galleryWidth and the height in
     * StorageUtil.galleryHeight, in pixels. For example, a 1080x2160 area gives 1080 and 2160;
     * getSize may leave out the system bars.
     */
    private void readScreenSize() {
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        StorageUtil.galleryWidth = point.x;
        StorageUtil.galleryHeight = point.y;
    }

    /**
     * Returns null before initViews has run and after onDestroy.
     */
    public static GalleryActivity getInstance() {
        return instance;
    }

    private void initViews() {
        this.closeButton = findViewById(R.id.iv_close);
        this.fragmentContainer = findViewById(R.id.simpleFrameLayout);
        instance = this;
    }

    private void showGalleryFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "start" extra counts as being started from main.
            startedFromMain = getIntent().getBooleanExtra("start", true);
        }
        Log.e("PhotoFragment", "Gallery Activity: ");
        replaceFragment(GalleryFragment.newInstance());
    }


    private void setupMoreAppView() {
        this.moreAppView = findViewById(R.id.iv_more_app);
        this.blastView = findViewById(R.id.iv_blast);
        this.moreAppView.setVisibility(View.VISIBLE);
        // The cast on the next line needs this background to be an AnimationDrawable.
        this.moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) this.moreAppView.getBackground()).start();
        this.moreAppView.setOnClickListener(this);
    }

    /**
     * Unity fallback for back. Each outcome, whether the ad finishes, errors or is not ready,
     * clears selectedPackages and finishes. When startedFromMain is true, it first starts
     * MainActivity. Unlike onCloseFace, these intents carry no CLEAR_TOP flag.
     */
    private void showAdOrLeave() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String s) {
            }

            public void onUnityAdsStart(String s) {
            }

            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if (GalleryActivity.startedFromMain) {
                    Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                    StorageUtil.selectedPackages.clear();
                    GalleryActivity.this.startActivity(intent);
                    GalleryActivity.this.finish();
                    return;
                }
                StorageUtil.selectedPackages.clear();
                GalleryActivity.this.finish();
            }

            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                if (GalleryActivity.startedFromMain) {
                    Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                    StorageUtil.selectedPackages.clear();
                    GalleryActivity.this.startActivity(intent);
                    GalleryActivity.this.finish();
                    return;
                }
                StorageUtil.selectedPackages.clear();
                GalleryActivity.this.finish();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        } else if (startedFromMain) {
            Intent intent = new Intent(this, MainActivity.class);
            StorageUtil.selectedPackages.clear();
            startActivity(intent);
            finish();
        } else {
            StorageUtil.selectedPackages.clear();
            finish();
        }
    }

    /**
     * Replaces whatever sits in simpleFrameLayout and commits with the open transition.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * super.onBackPressed() is not called, so the screen closes only through the ad callbacks.
     * When showInterstitial returns true, the dismissal callback does the same clear, return and
     * finish steps as the Unity path.
     */
    public void onBackPressed() {
        if (!MainApplication.getInstance().showInterstitial(this)) {
            showAdOrLeave();
        } else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Drops the shown interstitial and its request and asks for new ads before
                    // leaving.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    if (GalleryActivity.startedFromMain) {
                        Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                        StorageUtil.selectedPackages.clear();
                        GalleryActivity.this.startActivity(intent);
                        GalleryActivity.this.finish();
                        return;
                    }
                    StorageUtil.selectedPackages.clear();
                    GalleryActivity.this.finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    GalleryActivity.this.showAdOrLeave();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    public void onClick(View view) {
        // Only the more-app view is handled. It hides, and the blast animation plays in its place.
        if (view.getId() != R.id.iv_more_app) {
            return;
        }
        moreAppView.setVisibility(View.GONE);
        blastView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) this.blastView.getBackground()).start();
    }

    /**
     * Public with a single View parameter, the shape a layout android:onClick handler needs.
     * Unlike back, this leaves selectedPackages as they are. FLAG_ACTIVITY_CLEAR_TOP clears
     * anything above an existing MainActivity.
     */
    public void onCloseFace(View view) {
        if (startedFromMain) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_face);
        this.activity = this;
        FirebaseAnalytics.getInstance(this);
        readScreenSize();
        // When this check fails, the views are not bound and the frame gets no fragment. The
        // content view is still set.
        if (StorageUtil.checkPermissionOrRestart(this)) {
            doNothing();
            initViews();
            showGalleryFragment();
            if (ActivityFlags.shouldShowAds(this.activity)) {
                setupMoreAppView();
            }
        }
    }

    /**
     * Clears the static instance and the global Unity listener so neither refers to this destroyed
     * activity. The two gc calls are only requests to the runtime.
     */
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        UnityAds.setListener(null);
        System.gc();
        Runtime.getRuntime().gc();
    }

    protected void onResume() {
        super.onResume();
        // Reloads ad config when the navigation list is empty, and ads when none is loaded. Unlike
        // the other two screens, no access check runs here.
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }
    }

    private void doNothing() {
    }
}
