/*
 * Keeps process-wide state in static fields and offers helpers for a few persisted checks and a
 * simple alert. The static fields take their initial values again whenever the process starts. The
 * two checks read the ColorPrefs store instead.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class ActivityFlags {
    public static int adCounter = 0;
    public static boolean isFirstRun = false;
    public static int lastIconPosition = -1;
    public static boolean isTopBottom = false;
    /**
     * Written by Back_Recent_CheckBox_Preference alongside the saved "isReverseBtn" value.
     */
    public static boolean isReverseBtn = false;
    public static boolean isIconHidden = false;
    public static int color;
    public static boolean flag = false;
    public static boolean settingsChanged = false;
    public static boolean effectChanged = false;
    /** The touch effect picked in NavBarEffectActivity; -1 is no selection. */
    public static int selectedEffect = -1;

    /**
     * True once WelcomeActivity has been shown; unlike the fields above this flag is persisted.
     */
    public static boolean isWelcomeShown(Context context) {
        return ColorPrefs.getBoolean(context, "isWelcomeShown");
    }

    public static boolean shouldShowAds(Context context) {
        // True when the key is absent or stored as false; only a stored true hides ads.
        return !ColorPrefs.hasKey(context,"is_ads_removed") || !ColorPrefs.getBoolean(context,"is_ads_removed");
    }

    public static void showAlert(Activity activity, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alert.setTitle(title);
        alert.setMessage(message);
        // A null listener still closes the dialog when OK is pressed.
        alert.setPositiveButton("OK", null);
        alert.show();
    }
}
