/*
 * Drives the app's main settings screen: onCreate shows a banner ad, starts billing, installs
 * SettingsFragment and the service switch, records the screen size, and may open auto-start
 * settings or the rating dialog. The switch and ResetSettingsRunnable pass settings out as
 * "key,value" strings in the switch's content description, each followed by an accessibility
 * announcement. onResume re-checks purchase state, ad config, loaded ads and access, and
 * relaunches the app when access is missing. Back presses go through an interstitial ad with a
 * Unity full-screen ad as fallback, and the activity ends after either. onActivityResult chains an
 * image pick into the crop screen.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.hsalf.smilerating.SmileRating;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.SettingsFragment;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;
import navbar.customenav.assistivetouch.navigation.back.home.helper.CameraIntents;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

/**
 * Main settings screen. It hosts SettingsFragment, a banner ad and the service on/off switch, and
 * receives billing callbacks through BillingProcessor.IBillingHandler.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    /**
     * Set to the current activity in onCreate. checkAutoStart, the permission checks and onResume
     * read it, so those paths assume onCreate has already run.
     */
    public static MainActivity instance;
    public static String[] developerUrls = {
            "https://play.google.com/store/apps/developer?id=Example+Developer"
    };
    /**
     * Opened as "MyPREFERENCES". It holds the "INAPP" flag that onProductPurchased writes and
     * onResume reads to decide whether to start the purchase again.
     */
    SharedPreferences myPrefs;
    BillingProcessor purchaseManager;
    /**
     * Both keys are filled from string resources in onCreate.
     */
    String adsProductKey = "";
    String licenseKey = "";
    private ImageView backButton;
    private LabeledSwitch serviceToggle;
    /**
     * Opened as "app". It holds "switchOn", the stored state of serviceToggle, and "isReset",
     * which gates ResetSettingsRunnable.
     */
    private SharedPreferences appPrefs;
    private BaseAdView adView;

    /**
     * Picks a vendor auto-start settings screen by comparing Build.MANUFACTURER without regard to
     * case.
     */
    private void startAutoStartSettings() {
        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            // The screen opens only if the package manager resolves at least one activity for the
            // intent, so on devices without it nothing happens. Any exception is logged and
            // swallowed, so onCreate goes on.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (list.size() > 0) {
                Log.e("OpenStart", "Open Auto Start Apps ");
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }
    }


    /**
     * Runs from onCreate. The flag is stored before the settings screen opens, so later calls skip
     * both the toast and the screen once the flag reads true.
     */
    private void checkAutoStart() {
        if (!ColorPrefs.getBoolean(MainActivity.this, "AllowAutoStart")) {
            Toast.makeText(instance, "It will needed to better performance and run app perfectly!", Toast.LENGTH_SHORT).show();
            ColorPrefs.putBoolean(MainActivity.this, "AllowAutoStart", true);
            startAutoStartSettings();
        }

    }

    /**
     * Shows the rating dialog once the stored counter reaches 4: a value of 3 does nothing, while
     * 4 or 5 opens it. The log line reads the counter a second time.
     */
    private void checkRatingCounter() {
        int rating_counter = ColorPrefs.getInt(MainActivity.this, "rating_counter");
        Log.e("checkCounter", "checkForDisplayRatingDialog: " + ColorPrefs.getInt(MainActivity.this, "rating_counter"));
        if (rating_counter >= 4) {
            showRatingDialog();
        }

    }

    /**
     * Buys adsProductKey. With no BillingProcessor the user gets an error alert instead of a silent
     * no-op.
     */
    private void startPurchase() {
        if (purchaseManager != null) {
            purchaseManager.purchase(MainActivity.this, adsProductKey, "");
        } else {
            showAlert(MainActivity.this, getString(R.string.app_name), getString(R.string.something_wrong));
        }

    }

    private void openPlayStore() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(i);
        }
    }

    /**
     * Every smiley choice calls this, so checkRatingCounter stays quiet until the counter climbs
     * back to 4.
     */
    private void resetRatingCounter() {
        ColorPrefs.putInt(MainActivity.this, "rating_counter", 0);
    }

    /**
     * Replaces whatever is in flPreference with a fresh SettingsFragment. A true "just_enable"
     * extra in the launch intent opens HowToUseActivity on top of this screen.
     */
    private void setupPreferenceAndSwitch() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flPreference, new SettingsFragment());
        fragmentTransaction.commit();
        if (getIntent() != null && getIntent().getBooleanExtra("just_enable", false)) {
            startActivity(new Intent(this, HowToUseActivity.class));
        }
        this.serviceToggle = findViewById(R.id.actionbar_service_toggle);
        // Context.getColor(int) exists only from API 23, so older devices keep the switch's
        // default colors.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            serviceToggle.setColorOn(getColor(R.color.switch_color_on));
            serviceToggle.setColorOff(getColor(R.color.switch_color_off));
        }
        // With no stored value, the switch starts on.
        serviceToggle.setOn(appPrefs.getBoolean("switchOn", true));
        serviceToggle.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                Log.e("SwitchOnOff", "onSwitched: ");
                // The new state is saved locally and also broadcast. The setting travels as a
                // "key,value" string in the content description, so that format must stay as is.
                appPrefs.edit().putBoolean("switchOn", isOn).apply();
                labeledSwitch.setContentDescription("switchOn," + isOn);
                labeledSwitch.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });
        // The reset runs only when the launch intent asks for it and the stored "isReset" flag is
        // still true. The runnable clears that flag, so one request gives one reset, run 200 ms
        // later on this thread's looper.
        if (getIntent() != null && getIntent().getBooleanExtra("isReset", false) && appPrefs.getBoolean("isReset", false)) {
            new Handler().postDelayed(new ResetSettingsRunnable(this), 200);
        }
    }

    /**
     * Static, so any Activity can use it. The OK button has no listener and only closes the
     * dialog.
     */
    public static void showAlert(Activity activity, String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", null);
        dialog.show();
    }

    /**
     * Used when no interstitial was shown. The listener ends the activity when the ad finishes or
     * errors. Readiness is checked right after load, so if the placement is not ready yet, the
     * activity ends at once without an ad.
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
            UnityAds.show(MainActivity.this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        } else {
            finish();
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through the No button or a smiley. No
     * dismisses without resetting the counter, so the dialog returns on the next rating check.
     */
    public void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.choose_category_alert1);
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.dialogTitle);
        Button btn_No = dialog.findViewById(R.id.btn_no);
        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        btn_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // Smileys 3 and 4 send the user to the store page, while 0, 1 and 2 only thank
                // them. Each of these cases resets the counter and dismisses. Any other value
                // leaves the dialog open.
                switch (smiley) {
                    case 0:
                    case 2:
                        resetRatingCounter();
                        dialog.dismiss();
                        Toast.makeText(MainActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                    case 4:
                        resetRatingCounter();
                        dialog.dismiss();
                        openPlayStore();
                        break;
                    case 1:
                        Toast.makeText(MainActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                        resetRatingCounter();
                        dialog.dismiss();
                        break;
                }
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The billing library sees every result first.
        if (purchaseManager != null && !purchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        getSharedPreferences("wallpaper", MODE_MULTI_PROCESS);

        Log.e("resultCode", "resultCode :" + resultCode);
        // Request 234 returns a picked image. Its URI becomes StorageUtil.savedPath and the crop
        // screen opens with request 501. savedPath is cleared first, so a result without a URI
        // leaves no path from an earlier pick.
        if ((resultCode == RESULT_OK) && (requestCode == 234)) {
            Uri imageUri = CameraIntents.getImageUriFromResult(MainActivity.this, requestCode, resultCode, data);
            StorageUtil.savedPath = "";
            if (imageUri != null) {
                StorageUtil.savedPath = String.valueOf(imageUri);
                Intent i = new Intent(this, CropImageActivity1.class);
                i.putExtra("is_from_start", true);
                startActivityForResult(i, 501);
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 501)) {
            Log.e("contentDescription", "onActivityResult: In 501");
            ActivityFlags.flag = true;
        } else {
            ActivityFlags.flag = true;
            Log.e("RESULTCODE", "onActivityResult: In 1001" + StorageUtil.profileBitmap);
        }

    }

    /**
     * showInterstitial reports whether an interstitial was shown. If it was not, the Unity ad path
     * runs. Otherwise the callback set here decides when the activity ends.
     */
    @Override
    public void onBackPressed() {
        Boolean isBackAdLoaded = MainApplication.getInstance().showInterstitial(this);
        if (!isBackAdLoaded)
            this.showUnityAd();
        else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("MMM", "The ad was dismissed.");
                    // The used ad and its request are dropped and a new load starts, so a later
                    // back press has a fresh interstitial. The activity finishes only after the ad
                    // is dismissed.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    MainActivity.this.finish();
                }

                // If the interstitial cannot show, the Unity ad takes over, and that path also
                // ends the activity.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    MainActivity.this.showUnityAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });


        }
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled here. It goes through onBackPressed, so the same ad flow
        // runs as for the system back key.
        if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = MainActivity.this;
        myPrefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        // The banner is built in code with the unit id from AdRepository and added to adll.
        // onDestroy destroys it.
        LinearLayout adLayout = findViewById(R.id.adll);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdRepository.bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
        // BillingProcessor gets this activity as both context and IBillingHandler, so the billing
        // callbacks below arrive here.
        purchaseManager = new BillingProcessor(instance, licenseKey, instance);
        purchaseManager.initialize();
        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // appPrefs must be set before setupPreferenceAndSwitch, which reads "switchOn" and
        // "isReset" from it.
        appPrefs = getSharedPreferences("app", MODE_PRIVATE);

        backButton = findViewById(R.id.iv_back);
        setupPreferenceAndSwitch();

        backButton.setOnClickListener(this);
        checkAutoStart();
        // The screen size in pixels goes into static StorageUtil fields for other code to read.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        StorageUtil.screenWidth = size.x;
        StorageUtil.screenHeight = size.y;
        getIntent();

        // The flag is cleared before the check, so each time it is set, the rating counter is
        // checked on a single onCreate.
        if (ColorPrefs.getBoolean(MainActivity.this, "counter_boolean")) {
            ColorPrefs.putBoolean(MainActivity.this, "counter_boolean", false);
            checkRatingCounter();
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the Unity listener stops its callbacks from calling finish on this activity
        // after destruction.
        super.onDestroy();
        adView.destroy();
        UnityAds.setListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array means the request was interrupted, so nothing is shown.
        if (permissions.length == 0) {
            return;
        }

        // With an empty grantResults the loop is skipped and this stays true, so no dialog
        // appears.
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            // A denied permission is treated as set to never ask again when no rationale should be
            // shown and it is still not granted. Only that case leads to the dialog.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("MyTag", "onRequestPermissionsResult:===> permition denied " + permission);
                    //denied
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                        Log.e("MyTag", "onRequestPermissionsResult:permition allowed " + permission);
                        //allowed
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        Log.e("MyTag", "onRequestPermissionsResult:set to never ask again " + permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                Log.e("MyTag", "onRequestPermissionsResult: somePermissionsForeverDenied " + somePermissionsForeverDenied);
                String permissionMsg = "";
                // Request 34 names the camera and 35 names storage, each only if still denied. For
                // example, request 34 with the camera denied gives "Please allow permission for
                // camera." Any other code leaves the message empty.
                switch (requestCode) {
                    case 34:
                        if (ContextCompat.checkSelfPermission(instance, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionMsg = permissionMsg + "camera";
                        }
                        break;
                    case 35:
                        if (ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionMsg = permissionMsg + "storage";
                        }
                        break;
                }
                // Strips one trailing ',' or '&' after trimming, so "camera," becomes "camera".
                if (permissionMsg.toString().trim().endsWith(",") || permissionMsg.toString().trim().endsWith("&")) {
                    permissionMsg = permissionMsg.toString().trim().substring(0, permissionMsg.toString().trim().length() - 1);
                }
                // The positive button is labeled "Cancel" and only closes the dialog. The negative
                // "Ok" opens this app's details page in system settings as a new task.
                new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for " + permissionMsg + ".")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While purchaseItemId is "0" and no purchase is stored, the purchase flow starts again on
        // each resume.
        if (AdRepository.purchaseItemId.equals("0") && !myPrefs.getString("INAPP", "").equals("Yes")) {
            startPurchase();
        }
        // Ad config is fetched only while the navigation item list is empty. Ads load only if none
        // are loaded yet.
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded())
            MainApplication.getInstance().loadAds();
        // Without access, the app's own launch intent is started with CLEAR_TOP.
        if (!AccessChecker.hasAccess(this)) {
            Log.e("OnResume", "onResume: ");
            Intent mStartActivity = instance.getBaseContext().getPackageManager().getLaunchIntentForPackage(instance.getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            instance.startActivity(mStartActivity);

        }
    }

    /**
     * Billing errors, history restores and initialization are ignored. Only a purchase changes
     * stored state.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    /**
     * A purchase of any product id sets "INAPP" to "Yes". commit writes synchronously, so the next
     * onResume sees it.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails purchaseInfo) {
        Log.e("onProductPurchased", "Purchased");
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString("INAPP", "Yes");
        editor.commit();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Posted from setupPreferenceAndSwitch with a 200 ms delay. It keeps a strong reference to the
     * activity until it runs.
     */
    static class ResetSettingsRunnable implements Runnable {
        MainActivity activity;

        ResetSettingsRunnable(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {

            Log.e("Runnanaann", "run: Runnable");

            // Each setContentDescription overwrites the previous string, so each "key,value" must
            // be announced before the next is set. colorBtn -1 is the color int for opaque white.
            // Color.argb(85, 0, 0, 0) is 0x55000000, sent as "colorBg,1426063360".
            activity.serviceToggle.setContentDescription("isAutoHide,false");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("isVibrate,false");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("colorBtn,-1");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("colorBg," + Color.argb(85, 0, 0, 0));
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("sbHeight,32");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("isTop,false");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("isIcon,0");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            activity.serviceToggle.setContentDescription("isPosition,0");
            activity.serviceToggle.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            // Clearing the flag stops a later launch with the "isReset" extra from repeating the
            // reset.
            activity.appPrefs.edit().putBoolean("isReset", false).apply();
        }

    }
}
