/*
 * Maps the system display density factor to a bucket name by exact comparison.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util2;

import android.content.res.Resources;

public class DensityType {

    private static final String LDPI = "LDPI";
    private static final String MDPI = "MDPI";
    private static final String HDPI = "HDPI";
    private static final String XHDPI = "XHDPI";
    private static final String XXHDPI = "XXHDPI";
    private static final String XXXHDPI = "XXXHDPI";
    private static final String UNKNOWN = "Unknown";

    /**
     * @return The name of the screen density of the device, "Unknown" if it matches none of the known buckets
     */
    public static String getDensityName() {
        // Resources.getSystem() gives the system's display metrics, not metrics adjusted for the
        // app's configuration.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Exact equality works for these buckets because 0.75, 1.5 and the whole numbers are exact
        // in float. A factor such as 2.625 or 3.5 matches none of them and returns Unknown.
        if (density == 0.75) {
            return LDPI;
        } else if (density == 1) {
            return MDPI;
        } else if (density == 1.5) {
            return HDPI;
        } else if (density == 2) {
            return XHDPI;
        } else if (density == 3) {
            return XXHDPI;
        } else if (density == 4) {
            return XXXHDPI;
        }
        return UNKNOWN;
    }
}
