/*
 * Shows a row with a color swatch for the bar background and opens BGColorActivity when the row is
 * tapped. On each bind the swatch is filled from the "bg_color_name" int in the ColorPrefs store.
 * A nonzero value is also copied to "colorBg" in the "app" preferences. Zero, which a missing key
 * also reads as, shows the color_background resource instead. Activities are started through
 * MainActivity.instance, so that static must be set when the row is tapped.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jrummyapps.android.colorpicker.ColorPanelView;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.BGColorActivity;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class Background_Color_Preference extends Preference {
    /**
     * Static, so it holds the swatch from whichever instance was bound most recently.
     */
    public static ColorPanelView colorPreview;
    /**
     * Set only by the two-argument constructor; onBindViewHolder writes to it on the nonzero path.
     */
    SharedPreferences prefs;

    public Background_Color_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefs(attrs);
    }

    public Background_Color_Preference(Context context) {
        super(context);
    }

    public Background_Color_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Background_Color_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void openBgColorActivity() {
        Intent settingsIntent = new Intent(MainActivity.instance, BGColorActivity.class);
        MainActivity.instance.startActivity(settingsIntent);
    }

    private void initPrefs(AttributeSet attrs) {
        this.prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        LinearLayout linear_bg = (LinearLayout) holder.findViewById(R.id.ll_bg);
        colorPreview = (ColorPanelView) holder.findViewById(R.id.cpv_preference_preview_color_panel);
        // ColorPrefs.getInt returns 0 for a missing key. A saved color of 0, fully transparent
        // black, therefore takes the else path as if no color were set.
        if(ColorPrefs.getInt(MainActivity.instance,ColorPrefs.bgColorName)!=0){
            prefs.edit().putInt("colorBg",ColorPrefs.getInt(MainActivity.instance,ColorPrefs.bgColorName)).apply();
            colorPreview.setColor(ColorPrefs.getInt(MainActivity.instance,ColorPrefs.bgColorName));
        }else {
            int color = prefs.getInt("colorBg",Color.argb(85,0,0,0));
            colorPreview.setColor(MainActivity.instance.getResources().getColor(R.color.color_background));
        }

        linear_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBgColorActivity();
            }
        });
    }

}
