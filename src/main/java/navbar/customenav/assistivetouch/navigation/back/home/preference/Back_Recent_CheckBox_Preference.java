/*
 * Shows a checkbox row bound to "isReverseBtn" in the "app" shared preferences and copies every
 * change into the process-wide ActivityFlags.isReverseBtn. On bind the saved value seeds the box.
 * Tapping the row flips the box, and each checked change updates the static flag, announces the
 * state through accessibility and saves it. This class has only one constructor and it sets prefs,
 * so prefs is set before any bind.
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
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class Back_Recent_CheckBox_Preference extends CheckBoxPreference {
    SharedPreferences prefs;
    boolean reverseEnabled = false;

    public Back_Recent_CheckBox_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefs(attrs);
    }

    private void initPrefs(AttributeSet attrs) {
        this.prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_back_recent);
        LinearLayout linearLayout = (LinearLayout) holder.findViewById(R.id.llRecentBack);

        // An absent key reads as false, leaving the box unchecked.
        checkBox.setChecked(prefs.getBoolean("isReverseBtn",false));

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()){
                    reverseEnabled = false;
                    checkBox.setChecked(false);
                }else {
                    reverseEnabled = true;
                    checkBox.setChecked(true);
                }
                // The static flag is set together with the saved value, so code in this process
                // that reads ActivityFlags sees the change without reading the preferences file.
                ActivityFlags.isReverseBtn = reverseEnabled;
                checkBox.setContentDescription("isReverseBtn,"+reverseEnabled);
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                prefs.edit().putBoolean("isReverseBtn",reverseEnabled).apply();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The setChecked calls in the row tap also land here, so the flag, announcement
                // and save repeat with the same value.
                ActivityFlags.isReverseBtn = isChecked;
                checkBox.setContentDescription("isReverseBtn,"+isChecked);
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                prefs.edit().putBoolean("isReverseBtn",isChecked).apply();
            }
        });
    }
}
