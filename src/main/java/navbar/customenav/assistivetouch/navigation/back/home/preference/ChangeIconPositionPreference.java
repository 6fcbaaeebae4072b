/*
 * Shows a tappable row that opens ChangeIconPositionActivity. The activity is started from the
 * static MainActivity.instance, which must be set when the tap happens. The row view is looked up
 * on every bind and given a new click listener, so a reused holder gets the listener again.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.ChangeIconPositionActivity;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;

public class ChangeIconPositionPreference extends Preference {
    /**
     * Holds the row from the latest bind; only onBindViewHolder assigns it.
     */
    private LinearLayout iconLayout;

    public ChangeIconPositionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefs(attrs);
    }


    public ChangeIconPositionPreference(Context context) {
        super(context);
    }

    public ChangeIconPositionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChangeIconPositionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initPrefs(AttributeSet attrs) {
        SharedPreferences prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout must contain R.id.llIcon. Without it findViewById returns null and the
        // setOnClickListener call that follows throws.
        iconLayout = (LinearLayout) holder.findViewById(R.id.llIcon);
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(MainActivity.instance, ChangeIconPositionActivity.class);
                MainActivity.instance.startActivity(settingsIntent);
            }
        });
    }

}
