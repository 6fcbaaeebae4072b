/*
 * Binds a vibration on/off checkbox to the "isVibrate" boolean in the private "app"
 * SharedPreferences, showing it unchecked when the key is absent. Tapping the surrounding row
 * toggles the box; a change by either route runs the change listener, which saves the new value
 * and announces it as "isVibrate,true" or "isVibrate,false".
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class Vibrate_CheckBox_Preference extends CheckBoxPreference {
    /**
     * Holds only the result of the latest row click; taps on the box itself do not update it.
     */
    boolean isVibrate = false;

    SharedPreferences prefs;

    public Vibrate_CheckBox_Preference(Context context) {
        super(context);
    }

    public Vibrate_CheckBox_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor opens prefs, which onBindViewHolder reads and both listeners
        // write.
        initPreferences(attrs);
    }

    public Vibrate_CheckBox_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Vibrate_CheckBox_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initPreferences(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_vibrate);
        LinearLayout linearLayout = (LinearLayout) holder.findViewById(R.id.llVibration);

        checkBox.setChecked(prefs.getBoolean("isVibrate", false));

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles from the box's current state; setChecked fires the change listener as
                // well, so a row click saves and announces the same value twice.
                if (checkBox.isChecked()) {
                    isVibrate = false;
                    checkBox.setChecked(false);
                } else {
                    isVibrate = true;
                    checkBox.setChecked(true);
                }
                checkBox.setContentDescription("isVibrate," + String.valueOf(isVibrate));
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                prefs.edit().putBoolean("isVibrate", isVibrate).apply();

            }
        });

        // Also fires when the user taps the box directly, so such a tap is saved without going
        // through the row handler.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setContentDescription("isVibrate," + String.valueOf(isChecked));
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                prefs.edit().putBoolean("isVibrate", isChecked).apply();
            }
        });


    }
}
