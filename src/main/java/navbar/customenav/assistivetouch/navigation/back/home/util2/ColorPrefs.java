/*
 * Wraps one shared preferences file named "Navigation" with static getters and setters keyed by
 * strings. Reads fall back to 0 or false, so hasKey is the only way to tell a missing key from a
 * stored zero or false.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class ColorPrefs {
    private static String prefsName = "Navigation";

    public static String bgColorName = "bg_color_name";
    public static String bgColorPosition = "bg_color_position";

    public static String buttonColorName = "button_color_name";
    public static String buttonColorPosition = "button_color_position";

    public static String topBottom = "top_bottom";

    /** The bar height that HeightPreference saves. */
    public static final String KEY_HEIGHT = "sbHeight";
    /** The button arrangement that ChangeIconPositionActivity records (the service's "isPosition"). */
    public static final String KEY_ALIGNMENT = "isPosition";

    public static boolean hasKey(Context context,String key) {
        return getPrefs(context).contains(key);
    }

    public static boolean getBoolean(Context context,String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanWithDefault(Context context,String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    public static int getInt(Context context,String key) {
        return getPrefs(context).getInt(key, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every helper opens the file through this call, with MODE_MULTI_PROCESS.
        return context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    public static void putInt(Context context,String key, int value) {
        // apply() changes the in-memory copy at once and writes to disk in the background.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putBooleanCommit(Context context,String key, Boolean value) {
        // commit() writes synchronously on the calling thread, and its success result is dropped.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(Context context,String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
