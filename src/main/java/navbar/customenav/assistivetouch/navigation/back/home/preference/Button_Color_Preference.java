/*
 * Shows a row with a swatch for the button color and opens ButtonColorActivity when tapped. Each
 * bind reads "button_color_name" from the ColorPrefs store. A nonzero value is mirrored to
 * "colorBtn" in the "app" preferences and shown; zero or a missing key shows plain white. The
 * swatch and its row sit in public static fields, so they hold the views from the most recent bind
 * of any instance.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jrummyapps.android.colorpicker.ColorPanelView;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.ButtonColorActivity;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class Button_Color_Preference extends Preference {
    public static ColorPanelView colorPreview;
    public static LinearLayout colorLayout;
    /**
     * Assigned only in the two-argument constructor; the nonzero path of onBindViewHolder uses it.
     */
    SharedPreferences prefs;

    public Button_Color_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefs(attrs);
    }

    public Button_Color_Preference(Context context) {
        super(context);
    }

    public Button_Color_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Button_Color_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * MainActivity.instance is both the intent's context and the activity that starts it, so it
     * must be non-null when the row is tapped.
     */
    private void openButtonColorActivity() {
        Intent settingsIntent = new Intent(MainActivity.instance,ButtonColorActivity.class);
        MainActivity.instance.startActivity(settingsIntent);
    }

    private void initPrefs(AttributeSet attrs) {
        this.prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        colorPreview = (ColorPanelView) holder.findViewById(R.id.cpv_preference_preview_color_panel);
        colorLayout = (LinearLayout) holder.findViewById(R.id.cpv_my_lout);
        Log.e("TAG","color =>"+ColorPrefs.getInt(MainActivity.instance,ColorPrefs.buttonColorName));
        // Zero doubles as "unset" because getInt defaults to 0. For example, a stored opaque red
        // 0xFFFF0000 is nonzero and is shown, while 0x00000000 falls through to white.
        if (ColorPrefs.getInt(MainActivity.instance,ColorPrefs.buttonColorName) !=0){
            prefs.edit().putInt("colorBtn",ColorPrefs.getInt(MainActivity.instance,ColorPrefs.buttonColorName)).apply();
            colorPreview.setColor(ColorPrefs.getInt(MainActivity.instance,ColorPrefs.buttonColorName));
        }else {
            int color = prefs.getInt("colorBtn",Color.WHITE);
            colorPreview.setColor(Color.WHITE);
        }
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openButtonColorActivity();
            }
        });

    }

}
