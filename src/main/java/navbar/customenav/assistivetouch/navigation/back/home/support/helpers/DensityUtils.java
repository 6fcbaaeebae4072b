/*
 * Converts dp to pixels by scaling with densityDpi over 160, so at 480 dpi, 10 dp gives 30 px.
 */
package navbar.customenav.assistivetouch.navigation.back.home.support.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context
                .getResources()
                .getDisplayMetrics()
                .densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
