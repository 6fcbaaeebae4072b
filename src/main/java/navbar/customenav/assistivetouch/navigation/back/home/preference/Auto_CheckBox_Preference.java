/*
 * Shows a checkbox row whose state is the boolean "isAutoHide" in the "app" shared preferences.
 * Each bind first loads the saved value into the box. It then wires two paths that both save.
 * Tapping the surrounding row flips the box, and any checked change announces the new state
 * through accessibility and writes it back. prefs is set only by the two-argument constructor, and
 * onBindViewHolder reads it, so binding relies on that constructor having run.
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

public class Auto_CheckBox_Preference extends CheckBoxPreference {
    SharedPreferences prefs;
    boolean autoHideEnabled = false;
    public Auto_CheckBox_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Auto_CheckBox_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Auto_CheckBox_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefs(attrs);
    }

    public Auto_CheckBox_Preference(Context context) {
        super(context);
    }

    private void initPrefs(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_auto);
        LinearLayout linearLayout = (LinearLayout) holder.findViewById(R.id.llAutohide);

        // A missing key reads as false, so the box starts unchecked until a value has been saved.
        checkBox.setChecked(prefs.getBoolean("isAutoHide",false));

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap inverts the current state: checked becomes false and unchecked becomes
                // true. autoHideEnabled keeps the new value for the description, announcement and
                // save below.
                if (checkBox.isChecked()){
                    autoHideEnabled = false;
                    checkBox.setChecked(false);
                }else {
                    autoHideEnabled = true;
                    checkBox.setChecked(true);
                }
                // The description is set before the event is sent so the announcement carries text
                // such as "isAutoHide,true".
                checkBox.setContentDescription("isAutoHide,"+autoHideEnabled);
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                // apply() changes the in-memory value at once and writes to disk in the
                // background.
                prefs.edit().putBoolean("isAutoHide",autoHideEnabled).apply();
            }
        });
        // Runs for any setChecked that changes the state, including the ones in the row tap above.
        // On a tap the description, announcement and save therefore run here as well, with the
        // same value.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkBox.setContentDescription("isAutoHide,"+isChecked);
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                prefs.edit().putBoolean("isAutoHide",isChecked).apply();
            }
        });
    }



}
