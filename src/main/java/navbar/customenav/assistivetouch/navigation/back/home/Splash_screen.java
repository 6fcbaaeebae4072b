/*
 * Launch splash that works out whether ads were removed by purchase, stores the answer in
 * ColorPrefs under "is_ads_removed", then after 1000 ms opens SplashHomeActivity or
 * WelcomeActivity. onCreate creates a BillingProcessor and binds the billing service;
 * onServiceConnected calls checkAdsRemoved, which accepts a stored true flag and otherwise queries
 * purchases. Every branch ends in one of the two schedule methods, both posting the same delayed
 * navigateNext. onPause, onStop and onDestroy cancel that post and set paused, and the next
 * onResume then navigates at once.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.activity.WelcomeActivity;
import navbar.customenav.assistivetouch.navigation.back.home.billing.BillingServiceIntents;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class Splash_screen extends AppCompatActivity
        implements BillingProcessor.IBillingHandler {


    private Handler handler = new Handler();
    /**
     * Read by onResume: true means the delayed navigation was canceled, so navigation runs
     * immediately instead. It starts false, so the first onResume after onCreate does not
     * navigate.
     */
    private boolean paused = false;
    BillingProcessor billingProcessor;
    /**
     * Both keys are read from string resources in onCreate and are empty until then.
     */
    String adsProductKey = "";
    String licenseKey = "";
    /**
     * Each schedule call overwrites this, and removeCallbacks can only cancel the runnable stored
     * here; one posted before the overwrite still runs.
     */
    Runnable pendingNavigation;
    /**
     * Initial value written to "rating_counter" on the first launch.
     */
    private int ratingCounter = 0;
    /**
     * Set when the service connects and reset to null when it disconnects.
     */
    private IInAppBillingService billingService;

    // Billing stuff.
    ServiceConnection billingConnection = new ServiceConnection() {
        // A connection starts the purchase check; a disconnect still schedules navigation, so the
        // splash moves on without a billing answer.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            checkAdsRemoved();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("checkLoadAds:", "onServiceDisconnected");
            billingService = null;
            scheduleAdsNavigation();

        }
    };


    /**
     * BIND_AUTO_CREATE starts the service if needed; exceptions from binding are printed and
     * swallowed.
     */
    private void bindBillingService() {
        try {
            bindService(BillingServiceIntents.createIntent(), billingConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPurchases(boolean checkSub) {
        try {
            // API version 3, in-app items only, no continuation token, so only the first page of
            // purchases is read.
            Bundle purchases = billingService.getPurchases(3, getPackageName(), "inapp", null);


            // A code of 0 means success; any other code leads to scheduleAdsNavigation without
            // touching the stored flag.
            int response = purchases.getInt("RESPONSE_CODE");
            Log.e("checkLoadAds:", "response --> " + response);

            if (response == 0) {
                ArrayList<String> purchaseItemList = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                ArrayList<String> purchaseDataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                ArrayList<String> signatureList = purchases.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                String continuationToken = purchases.getString("INAPP_CONTINUATION_TOKEN");


                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String purchaseData = purchaseDataList.get(i);

                    Log.e("checkLoadAds: ", "purchaseDataList --> " + purchaseData);
                }


                if (purchaseDataList.size() > 0) {
                    boolean isPurchased = false;
                    Log.e("checkLoadAds:", "load ads (purchased)");

                    // The three lists are parallel: index i in each describes the same purchase.
                    // Only the SKU is compared with ads_product_key; for SKUs [x, that key] the
                    // match at i = 1 sets the flag true.
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = purchaseItemList.get(i);


                        if (sku.equals(getString(R.string.ads_product_key))) {
                            isPurchased = true;
                            break;
                        }

                        Log.e("checkLoadAds: ", "sku --> " + sku);


                    }
                    if (isPurchased) {
                        ColorPrefs.putBoolean(this, "is_ads_removed", true);
                        scheduleNavigation();
                    } else {
                        ColorPrefs.putBoolean(this, "is_ads_removed", false);
                        scheduleAdsNavigation();
                    }

                } else {

                    Log.e("checkLoadAds: ", "billingProcessor --> " + billingProcessor);

                    // With no purchases returned, the decision falls back to
                    // BillingProcessor.isPurchased for adsProductKey; the owned products and
                    // subscriptions gathered into list are only logged.
                    if (billingProcessor != null) {
                        Log.e("checkLoadAds:", "isPurchased --> " + billingProcessor.isPurchased(adsProductKey));

                        List<String> list = new ArrayList<>();
                        list.addAll(billingProcessor.listOwnedProducts());
                        list.clear();
                        list.addAll(billingProcessor.listOwnedSubscriptions());
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + list.get(i));
                        }
                        if (billingProcessor.isPurchased(adsProductKey)) {
                            ColorPrefs.putBoolean(this, "is_ads_removed", true);
                            scheduleNavigation();
                        } else {
                            Log.e("checkLoadAds:", "isPurchased else load ads");
                            ColorPrefs.putBoolean(this, "is_ads_removed", false);
                            scheduleAdsNavigation();
                        }
                    } else {
                        Log.e("checkLoadAds:", "billingProcessor else load ads");
                        ColorPrefs.putBoolean(this, "is_ads_removed", false);
                        scheduleAdsNavigation();
                    }


                }

            } else {
                //load ads
                scheduleAdsNavigation();

            }


        } catch (Exception e) {
            // Any exception while reading the result also leads to scheduleAdsNavigation, leaving
            // the stored flag unchanged.
            e.printStackTrace();
            scheduleAdsNavigation();
        }
    }

    /**
     * A stored true skips the billing query entirely; false or no stored value queries again, so a
     * purchase made since the last check is picked up.
     */
    private void checkAdsRemoved() {
        Log.e("checkLoadAds: ", "in-app purchase");

        boolean checkSub = false;
        if (ColorPrefs.hasKey(getApplicationContext(), "is_ads_removed")) {

            boolean isAdsRemoved = ColorPrefs.getBoolean(getApplicationContext(), "is_ads_removed");

            if (!isAdsRemoved) {
                checkPurchases(checkSub);
            } else {
                scheduleNavigation();
                //hide ad
            }

        } else {
            checkPurchases(checkSub);
        }
    }


    /**
     * finish() removes the splash from the back stack. When isWelcomeShown returns true the next
     * screen is SplashHomeActivity, otherwise WelcomeActivity.
     */
    private void navigateNext() {
        boolean firstTime = ActivityFlags.isWelcomeShown(this);
        if (firstTime) {
            startActivity(new Intent(this, SplashHomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }


    /**
     * Same 1000 ms delayed navigateNext as scheduleNavigation; the two names only mark which
     * branch scheduled it.
     */
    private void scheduleAdsNavigation() {
        pendingNavigation = new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        };
        handler.postDelayed(pendingNavigation, 1000);
    }

    private void scheduleNavigation() {
        pendingNavigation = new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        };
        handler.postDelayed(pendingNavigation, 1000);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("checkLoadAds: ", "errorCode --> " + errorCode);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails info) {
        Log.e("checkLoadAds: ", "onProductPurchased");
    }

    /**
     * Billing callbacks only log; the navigation decision never waits for onBillingInitialized.
     */
    @Override
    public void onBillingInitialized() {
        Log.e("checkLoadAds:", "onBillingInitialized");
        Log.e("checkLoadAds:", "onBillingInitialized isPurchased --> " + billingProcessor.isPurchased(adsProductKey));
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("checkLoadAds: ", "onPurchaseHistoryRestored");
        Log.e("checkLoadAds: ", "onPurchaseHistoryRestored isPurchased --> " + billingProcessor.isPurchased(adsProductKey));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; here they also precede
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        FirebaseAnalytics.getInstance(this);

        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);


        billingProcessor = new BillingProcessor(this, licenseKey, this);
        billingProcessor.initialize();


        // First launch stores 0; each later creation adds 1, so the third launch stores 2.
        if (!ColorPrefs.hasKey(this, "rating_counter")) {
            ColorPrefs.putInt(this, "rating_counter", ratingCounter);
        } else {
            ColorPrefs.putInt(this, "rating_counter", ColorPrefs.getInt(this, "rating_counter") + 1);
        }

        ColorPrefs.putBoolean(this, "counter_boolean", true);


        // Bound after billingProcessor exists, because the purchase check started by the
        // connection may fall back to it.
        bindBillingService();


        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Same StorageUtil fields that SplashHomeActivity.storeDisplaySize writes.
        StorageUtil.screenWidth = size.x;
        StorageUtil.screenHeight = size.y;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(pendingNavigation);
        }
    }


    /**
     * Runs the AdRepository config load and interstitial preload first. After that, a resume that
     * follows a pause navigates at once: leaving during the 1000 ms wait cancels the post in
     * onPause, and returning continues here without the delay.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }


        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }

        if (paused) {
            paused = false;
            navigateNext();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(pendingNavigation);
        }
    }

    /**
     * Cancels the pending navigation whenever the splash loses the foreground; onStop and
     * onDestroy do the same.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(pendingNavigation);
        }
        paused = true;
    }


}
