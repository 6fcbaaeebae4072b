/*
 * Turns a preference category row into a button: each time the list binds its view, a click
 * listener on the row's linear layout opens NavBarEffectActivity. All other behavior comes from
 * PreferenceCategory, and the four constructors only pass their arguments to the matching
 * superclass constructor.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.activity.NavBarEffectActivity;

public class Navbar_Effect_Preference extends PreferenceCategory {

    /**
     * Holds the row from the most recent bind and is replaced on every bind, because RecyclerView
     * may hand back a different holder.
     */
    private LinearLayout effectRow;




    public Navbar_Effect_Preference(Context context) {
        super(context);
    }

    public Navbar_Effect_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Navbar_Effect_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Navbar_Effect_Preference(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The bound layout must contain a LinearLayout with this id, or the cast or the listener
        // call throws.
        effectRow = (LinearLayout) holder.findViewById(R.id.linearLayout_navigation_effect);
        effectRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the static MainActivity.instance both as the intent's context and as the
                // launcher, so that field must point to a live activity when the row is tapped.
                Intent i=new Intent(MainActivity.instance, NavBarEffectActivity.class);
                MainActivity.instance.startActivity(i);

            }
        });

    }
}
