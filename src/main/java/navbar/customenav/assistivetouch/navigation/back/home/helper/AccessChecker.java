/*
 * Answers from the secure settings alone. It reads first the global accessibility switch, then the
 * list of enabled services, which it matches against this app's NavigationBarService component.
 * Nothing is cached, so every call reads the settings again.
 */
package navbar.customenav.assistivetouch.navigation.back.home.helper;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import navbar.customenav.assistivetouch.navigation.back.home.service.NavigationBarService;

/**
 * Tells whether the user has enabled NavigationBarService in the system's accessibility
 * settings.
 */
public class AccessChecker {

    /**
     * True only while accessibility is on and NavigationBarService is one of the enabled
     * services. Entries in the setting may be written in the full or the short component form, so
     * each is parsed back into a ComponentName before comparing.
     */
    public static boolean hasAccess(Context context) {
        // 0 is the fallback when the setting is absent, so a missing switch counts as off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String enabledServices = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServices == null) {
            // A missing list means no service is enabled.
            return false;
        }
        ComponentName service = new ComponentName(context, NavigationBarService.class);
        // The setting is a ':'-separated list of flattened component names.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String entry : splitter) {
            // unflattenFromString returns null for an entry it cannot parse, and equals(null) is
            // false, so such entries are skipped.
            if (service.equals(ComponentName.unflattenFromString(entry))) {
                return true;
            }
        }
        return false;
    }
}
