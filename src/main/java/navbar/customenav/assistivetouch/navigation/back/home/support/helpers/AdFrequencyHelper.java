/*
 * Decides from SharedPreferences whether an ad may be shown. The first call ever records the given
 * hour and date and returns false. Later calls only read, returning false when both stored values
 * equal the arguments and true otherwise.
 */
package navbar.customenav.assistivetouch.navigation.back.home.support.helpers;

import android.content.SharedPreferences;

public class AdFrequencyHelper {

    private static final String FIRST_OPEN = "first_open";
    private static final String LAST_HOUR = "last_hour";
    private static final String LAST_DATE = "last_date";

    public static boolean shouldShowAd(SharedPreferences pref, int currentHour, int date) {
        if (pref.getBoolean(FIRST_OPEN, true)) {
            pref
                    .edit()
                    .putBoolean(FIRST_OPEN, false)
                    .putInt(LAST_HOUR, currentHour)
                    .putInt(LAST_DATE, date)
                    .apply();
            return false;
        }

        // Example: stored hour 9 and date 14 give false for (9, 14) and true for (10, 14) or (9,
        // 15).
        int lastHour = pref.getInt(LAST_HOUR, -1);
        if (lastHour != -1 && lastHour == currentHour) {
            int lastDate = pref.getInt(LAST_DATE, -1);
            if (lastDate != -1 && lastDate == date) {
                return false;
            }
        }

        return true;
    }

}
