/*
 * Styles a preference category header the same way ColorPreference does: the title keeps its case,
 * and its size and color come from the app's dimension and primary color resources.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class HelpPreference extends PreferenceCategory {
    /**
     * Saved by every constructor for the resource lookups in onBindViewHolder.
     */
    Context context;

    public HelpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public HelpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelpPreference(Context context) {
        super(context);
        this.context = context;
    }

    public HelpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Assumes the bound layout has a TextView with android.R.id.title; if that view is
        // missing, the next call throws.
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        title.setAllCaps(false);
        // getDimension returns pixels, so the size is set in pixels.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getApplicationContext().getResources().getDimension(R.dimen._8sdp));
        title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
}
