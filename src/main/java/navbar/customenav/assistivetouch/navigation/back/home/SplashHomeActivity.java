/*
 * Home screen reached from the splash: it streams promoted apps from Firebase into a three-column
 * grid, and its start button runs a chain of ad fallbacks that ends in PolicyActivity. Start first
 * tries the interstitial held by MainApplication; if none is ready or it fails to show,
 * showUnityAd tries a Unity placement. If that errors or is not ready, showAdDialog shows a
 * full-screen promo for a random entry of adsList; if the list is empty or anything throws,
 * PolicyActivity opens directly. adsList and cachedAds are static and filled only by the Firebase
 * listener, so the promo has content only after the first snapshot arrives.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import navbar.customenav.assistivetouch.navigation.back.home.activity.PolicyActivity;
import navbar.customenav.assistivetouch.navigation.back.home.adapter.AdsAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdsModel;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

public class SplashHomeActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Set in setupListeners and cleared in onDestroy; null whenever no instance of this screen is
     * alive.
     */
    public static SplashHomeActivity instance;
    public static Activity activity;
    Dialog adDialog;
    /**
     * Entries of cachedAds except the one whose playurl is this app's own store page; the grid and
     * the promo dialog both read it.
     */
    public static List<AdsModel> adsList = new ArrayList<>();
    /**
     * Every entry of the latest Firebase snapshot, before the own-app filter.
     */
    public static List<AdsModel> cachedAds = new ArrayList<>();


    private Handler handler;
    private Runnable dismissRunnable;
    List<String> items = new ArrayList<>();
    List<String> packg = new ArrayList<>();
    List<String> png = new ArrayList<>();
    private int requestCode = 23;
    private ImageView startButton;


    /**
     * Armed by the first back press and reset 2000 ms later by a posted runnable.
     */
    boolean backPressedOnce = false;


    /**
     * Builds a non-cancelable full-screen dialog for one random entry; tapping the image or
     * download opens its playurl, and cancel closes the dialog and moves on to PolicyActivity.
     */
    private void showAdDialog() {
        try {
            if (adsList.size() > 0) {

                int min = 0;
                int max = adsList.size();
                Random r = new Random();
                // With min 0 this is nextInt(size): for 5 entries index is 0 to 4. It is fixed
                // once and captured by every listener below, so name, image and links all refer to
                // the same entry.
                final int index = r.nextInt(max - min) + min;

                adDialog = new Dialog(SplashHomeActivity.this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);

                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back presses and outside taps cannot close it; only the cancel button dismisses
                // the dialog.
                adDialog.setCancelable(false);
                final ImageView ivAdImage = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout frameLayout = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView ivCornerImage = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView tvAppName = adDialog.findViewById(R.id.tv_app_name);
                final RelativeLayout rllAdImage = adDialog.findViewById(R.id.rll_ad_image);
                final Button btnCancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btnDownload = adDialog.findViewById(R.id.btn_download);
                // The image area stays hidden until Picasso reports success; onError does nothing,
                // so on a failed load the spinner keeps showing and the image area stays hidden.
                frameLayout.setVisibility(View.INVISIBLE);
                tvAppName.setText(adsList.get(index).name);

                // The listener removes itself on the first layout pass and does nothing else; the
                // API check picks removeOnGlobalLayoutListener, which exists from JELLY_BEAN, over
                // the older method name.
                rllAdImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rllAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rllAdImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

                Picasso.with(this)
                        .load(adsList.get(index).imgurl)
                        .into(ivAdImage, new Callback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onSuccess() {
                                System.gc();
                                frameLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                tvAppName.setVisibility(View.VISIBLE);
                            }
                        });

                ivAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // FLAG_ACTIVITY_NEW_TASK opens the link in its own task; the dialog stays
                        // shown behind it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsList.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomIn = AnimationUtils.loadAnimation(SplashHomeActivity.this, R.anim.zoomin);
                final Animation zoomOut = AnimationUtils.loadAnimation(SplashHomeActivity.this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(SplashHomeActivity.this, R.anim.shake);
                // Restarted from its own onAnimationEnd below, so the download button keeps
                // shaking as long as the dialog exists.
                btnDownload.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnDownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // zoomIn and zoomOut each start the other when they end, making the corner image
                // pulse back and forth.
                zoomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCornerImage.startAnimation(zoomOut);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCornerImage.startAnimation(zoomIn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsList.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before leaving; finish is not called, so back from
                        // PolicyActivity returns here.
                        adDialog.dismiss();
                        startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
                    }
                });


                adDialog.show();
            } else {
                // With no promoted apps, or if building the dialog throws below, the chain still
                // reaches PolicyActivity.
                startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
            }
        } catch (Exception e) {
            startActivity(new Intent(SplashHomeActivity.this, PolicyActivity.class));
        }


    }

    /**
     * addValueEventListener stays attached to the "data_mbcp" node and fires on every change, each
     * time rebuilding both lists and setting a new adapter; every call of this method attaches
     * another listener.
     */
    private void fetchAds() {
        FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Reading failed, log a message
                Log.e("MMM", "Failed to read value.", databaseError.toException());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both lists are cleared first so each snapshot replaces the previous content
                // instead of being appended.
                cachedAds.clear();
                adsList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    AdsModel data = child.getValue(AdsModel.class);
                    cachedAds.add(data);
                }
                for (int i = 0; i < cachedAds.size(); i++) {
                    // Skips the entry pointing to this app's own Play Store page, built from
                    // getPackageName(): for a package a.b it compares against the URL ending in
                    // id=a.b.
                    if (cachedAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + getPackageName()))
                        continue;
                    adsList.add(cachedAds.get(i));
                }

                final RecyclerView rv_ads_app = findViewById(R.id.list_ads_app);
                // GridLayoutManager extends LinearLayoutManager, so the variable type accepts it;
                // the grid has 3 columns.
                LinearLayoutManager mLayoutManager = new GridLayoutManager(SplashHomeActivity.this, 3);
                rv_ads_app.setLayoutManager(mLayoutManager);
                // The spinner is hidden and the loutad container shown only once data arrives;
                // onCancelled only logs, so on a read failure the spinner stays.
                SplashHomeActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
                LinearLayout loutad = SplashHomeActivity.this.findViewById(R.id.loutad);
                loutad.setVisibility(View.VISIBLE);
                AdsAdapter adapter = new AdsAdapter(getApplicationContext(), adsList);
                rv_ads_app.setAdapter(adapter);
            }
        });
    }


    private void findViews() {
        startButton = findViewById(R.id.start);
    }

    /**
     * Publishes the display size in pixels through static StorageUtil fields so other screens can
     * read it; Display.getSize reports the area available to the app, which can be smaller than
     * the physical screen.
     */
    private void storeDisplaySize() {
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        StorageUtil.screenWidth = size.x;
        StorageUtil.screenHeight = size.y;
        Log.e("ScreenWidth", "getDisplaySize: " + size.x);
        Log.e("ScreenHeight", "getDisplaySize: " + size.y);
    }

    /**
     * Needs findViews to have run first, because it dereferences startButton; onCreate keeps that
     * order.
     */
    private void setupListeners() {
        instance = SplashHomeActivity.this;
        activity = SplashHomeActivity.this;
        // Called for its side effect; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means show was called on the interstitial; the dismissal callback
                // is registered right after.
                boolean isAdLoaded = MainApplication.getInstance().showInterstitial(SplashHomeActivity.this);
                if (isAdLoaded) {

                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when the ad is dismissed.
                            Log.d("MMM", "The ad was dismissed.");
                            // Both fields are cleared before loadAds so isAdLoaded reports false
                            // until a fresh ad has loaded.
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().adRequest = null;
                            MainApplication.getInstance().loadAds();
                            Intent intent1 = new Intent(SplashHomeActivity.this, PolicyActivity.class);

                            startActivity(intent1);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed interstitial moves on to the next step of the chain.
                            showUnityAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                } else {
                    showUnityAd();
                }

            }
        });
    }

    /**
     * Initializes Unity on each call and replaces the global Unity listener with one tied to this
     * activity: a finished ad, whatever its state, opens PolicyActivity, and an error opens the
     * promo dialog.
     */
    private void showUnityAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                Intent intent = new Intent(SplashHomeActivity.this, PolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                showAdDialog();
            }
        });

        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        // load only requests the placement, so isReady is true here only if it had already
        // finished loading earlier; otherwise the promo dialog is shown at once.
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
            UnityAds.show(SplashHomeActivity.this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        } else {
            showAdDialog();
        }
    }


    /**
     * Exits only on a second press within 2000 ms: presses at 0 s and 1.5 s exit, while presses at
     * 0 s and 2.5 s show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(SplashHomeActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * requestWindowFeature is called before setContentView, which the framework requires. fetchAds
     * touches views only in its callback, after the layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        fetchAds();
        Log.e("SplashHomeActivity", "onCreate");

        findViews();
        setupListeners();
        storeDisplaySize();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Clearing the static references and the Unity listener stops later callbacks from reaching
     * this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        activity = null;
        UnityAds.setListener(null);
        try {
            if (handler != null) {
                handler.removeCallbacks(dismissRunnable);
                dismissRunnable = null;
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only while AdRepository.navigationItems is empty; each such call adds another
        // Firebase listener.
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            fetchAds();
        }



        // Reloads the interstitial if none is held, so one can be ready by the next tap on start.
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }

    }


}
