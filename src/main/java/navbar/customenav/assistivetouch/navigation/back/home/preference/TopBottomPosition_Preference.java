/*
 * Binds a two-choice top/bottom setting whose state lives in two stores kept in step: the
 * ColorPrefs int under ColorPrefs.topBottom, where any nonzero value means top, and the "isTop"
 * boolean in the private "app" SharedPreferences. On each bind the radios are set from the
 * ColorPrefs value and isTop is rewritten to match it, so the boolean follows the int. The two
 * radios and their two surrounding rows each get a click handler that writes both stores (1/true
 * or 0/false), sets both radios by hand and posts an accessibility announcement.
 * MainActivity.instance must be set before binding or clicking, since every ColorPrefs call uses
 * it as its context.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class TopBottomPosition_Preference extends Preference {
    LinearLayout topLayout;
    RadioButton topRadio;
    RadioButton bottomRadio;
    LinearLayout bottomLayout;
    SharedPreferences prefs;


    public TopBottomPosition_Preference(Context context) {
        super(context);
    }

    public TopBottomPosition_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used when inflating from XML with attributes, opens
        // prefs, which onBindViewHolder and every click handler write through.
        initPreferences(attrs);
    }

    public TopBottomPosition_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopBottomPosition_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initPreferences(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The four ids must exist in the preference's layout; a missing one leaves its field null
        // and the listener setup below fails.
        topLayout = (LinearLayout) holder.findViewById(R.id.llTop);
        bottomLayout = (LinearLayout) holder.findViewById(R.id.llBottom);
        topRadio = (RadioButton) holder.findViewById(R.id.rbTop);
        bottomRadio = (RadioButton) holder.findViewById(R.id.rbBottom);

        Log.e("SharedData", "onBindViewHolder: " + ColorPrefs.getInt(MainActivity.instance,ColorPrefs.topBottom));
        // Example: a stored 1, as written by the top handlers, checks topRadio and writes
        // isTop=true; a stored 0 checks bottomRadio and writes isTop=false.
        if (ColorPrefs.getInt(MainActivity.instance,ColorPrefs.topBottom) != 0) {
            topRadio.setChecked(true);
            bottomRadio.setChecked(false);
            prefs.edit().putBoolean("isTop", true).apply();
            // The content description replaces the spoken label, and TYPE_ANNOUNCEMENT asks
            // accessibility services to read it out now.
            topRadio.setContentDescription("isTop,true");
            topRadio.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        } else {
            topRadio.setChecked(false);
            bottomRadio.setChecked(true);
            prefs.edit().putBoolean("isTop", false).apply();
            bottomRadio.setContentDescription("isTop,false");
            bottomRadio.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
        // Listeners are attached again on every bind, replacing any left on a recycled view; the
        // top radio and the top row do the same work, as do the bottom pair.
        topRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topRadio.setChecked(true);
                bottomRadio.setChecked(false);
                ColorPrefs.putInt(MainActivity.instance, ColorPrefs.topBottom, 1);
                prefs.edit().putBoolean("isTop", true).apply();
                // Here v is the radio itself; in the row handlers below v is the row layout, so
                // there the description lands on the layout rather than on a radio.
                v.setContentDescription("isTop,true");
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });

        bottomRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topRadio.setChecked(false);
                bottomRadio.setChecked(true);
                ColorPrefs.putInt(MainActivity.instance, ColorPrefs.topBottom, 0);
                prefs.edit().putBoolean("isTop", false).apply();
                v.setContentDescription("isTop,false");
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topRadio.setChecked(true);
                bottomRadio.setChecked(false);
                ColorPrefs.putInt(MainActivity.instance, ColorPrefs.topBottom, 1);
                prefs.edit().putBoolean("isTop", true).apply();
                v.setContentDescription("isTop,true");
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topRadio.setChecked(false);
                bottomRadio.setChecked(true);
                ColorPrefs.putInt(MainActivity.instance, ColorPrefs.topBottom, 0);
                prefs.edit().putBoolean("isTop", false).apply();
                v.setContentDescription("isTop,false");
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });
    }
}
