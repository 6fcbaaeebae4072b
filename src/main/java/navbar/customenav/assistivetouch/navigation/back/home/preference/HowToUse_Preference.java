/*
 * Shows a row that opens HowToUseActivity when tapped, starting it through the static
 * MainActivity.instance. On every bind the click listener is set again on the view found by
 * R.id.ll_use.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.HowToUseActivity;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;

public class HowToUse_Preference extends Preference {

    public HowToUse_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
    }
    public HowToUse_Preference(Context context) {
        super(context);
        new Handler();
    }
    public HowToUse_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        new Handler();
    }
    public HowToUse_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler();
    }
    /**
     * Both the intent's context and the starting activity come from MainActivity.instance, so it
     * must be non-null at tap time. No new-task flag is needed because the starter is an Activity.
     */
    private void openHowToUseActivity() {
        Intent settingsIntent = new Intent(MainActivity.instance, HowToUseActivity.class);
        MainActivity.instance.startActivity(settingsIntent);
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Looked up on every bind because holder views are reused across binds.
        LinearLayout buttonLayout = (LinearLayout) holder.findViewById(R.id.ll_use);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHowToUseActivity();
            }
        });
    }
}
