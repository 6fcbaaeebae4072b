/*
 * Shows the images of one album in a three-column grid and, on leaving, runs the user through a
 * full-screen ad before reopening the gallery. onCreate reads the album name from the launching
 * intent, hands it with StorageUtil.selectedPackages to the grid adapter, and shows an animated
 * more-apps icon when ActivityFlags allows ads. Both the system back key and the toolbar back icon
 * first ask MainApplication to show an interstitial; if none is shown, or it fails to show, a
 * Unity Ads full-screen placement is tried, and each path shown ends by starting GalleryActivity
 * and finishing this screen. onResume keeps the shared ad configuration and ads loaded.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.adapter.PhotoAlbumAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class AlbumImagesActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private PhotoAlbumAdapter adapter;
    private GridLayoutManager layoutManager;

    private ImageView backImage;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so any code
     * reading it must allow for null.
     */
    public static AlbumImagesActivity instance;
    private ImageView moreAppImage;
    /**
     * Stays empty when the permission check fails or the intent has no extras; the grid and title
     * are then built with an empty name.
     */
    private String albumName = "";
    private ImageView blastImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumimages);

        // Has to be set before the shouldShowAds call below, which receives this static rather
        // than this.
        AlbumImagesActivity.instance = this;
        prepareLayout();

        FirebaseAnalytics.getInstance(this);

        // The album name is read only after the permission check passes, but the grid is built
        // either way, so a failed check still reaches setupAlbumGrid with an empty albumName.
        if (StorageUtil.checkPermissionOrRestart(this)) {
            try {
                // getExtras() gives null when the intent carries no extras; the resulting
                // NullPointerException is caught here and albumName keeps its empty value.
                albumName = getIntent().getExtras().getString("album_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setupAlbumGrid is also where backImage is looked up, so it must run before
        // setBackListener or the listener would be set on null.
        setupAlbumGrid();
        setBackListener();

        if (ActivityFlags.shouldShowAds(AlbumImagesActivity.instance)) {
            setupMoreAppBanner();
        }

    }
    private void setupAlbumGrid() {
        recyclerView = findViewById(R.id.rcv_album_images);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the album name by value at this point, so albumName must already be
        // read from the intent.
        adapter = new PhotoAlbumAdapter(this, StorageUtil.selectedPackages, albumName);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_title)).setText(albumName);

        backImage = findViewById(R.id.iv_back);


    }
    private void setBackListener() {
        backImage.setOnClickListener(this);
    }
    private void setupMoreAppBanner() {
        // These two views are looked up only here, and this is also the only place moreAppImage
        // gets its click listener, so the iv_more_app case in onClick can only run after this
        // method did.
        moreAppImage = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);
        moreAppImage.setVisibility(View.VISIBLE);
        // Setting the animation-list as the background is what makes getBackground return an
        // AnimationDrawable, so the cast on the next line holds.
        moreAppImage.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) moreAppImage.getBackground()).start();
        moreAppImage.setOnClickListener(this);

    }

    private void prepareLayout() {

    }

    @Override
    public void onBackPressed() {
        // A false result means no Google Mobile Ads interstitial was shown, and the Unity
        // placement is used as the fallback.
        if (!MainApplication.getInstance().showInterstitial(this)) {

            UnityAds.initialize(getApplicationContext() ,getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
            // The listener is set before load and show so that both the finish and the error
            // callback of the placement open the gallery and finish this screen.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {
                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                    mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                    startActivity(mainIntent);
                    finish();



                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                    mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                    startActivity(mainIntent);
                    finish();


                }
            });


            UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));


            // Readiness is checked right after load; when the placement is not ready yet the user
            // goes straight to the gallery instead of waiting for it.
            if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
                UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
            } else {
                Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                startActivity(mainIntent);
                finish();



            }
        } else {


            // The callback is attached to the interstitial that showInterstitial reported as
            // shown, and its dismissal or failure decides when the gallery opens.
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Clearing the shared interstitial and request before loadAds lets
                    // MainApplication start a fresh ad load for the next screen.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                    mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                    startActivity(mainIntent);
                    finish();

                }


                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {


                    // Same Unity fallback as the branch where no interstitial was shown, again
                    // ending in the gallery.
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
                            Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                            mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                            startActivity(mainIntent);
                            finish();



                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                            mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                            startActivity(mainIntent);
                            finish();


                        }
                    });


                    UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));


                    if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
                        UnityAds.show(AlbumImagesActivity.this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
                    } else {
                        Intent mainIntent = new Intent(getApplicationContext(), GalleryActivity.class);
                        mainIntent.putExtra("start", GalleryActivity.startedFromMain);
                        startActivity(mainIntent);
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
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static handle and the Unity listener stops both from keeping this destroyed
        // activity reachable; the old listener would still call startActivity and finish on it.
        instance = null;
        UnityAds.setListener(null);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.iv_back:
                // The toolbar back icon goes through the same ad chain as the system back key.
                onBackPressed();
                break;
            case R.id.iv_more_app:
                moreAppImage.setVisibility(View.GONE);
                blastImage.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastImage.getBackground()).start();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty navigationItems list is treated as ad configuration not yet loaded, so it is
        // requested again on every resume until the list has entries.
        if (AdRepository.navigationItems.size() == 0)
        {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        // Ads are reloaded on resume only when MainApplication reports none loaded, which avoids a
        // second request while one is ready.
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
