/*
 * Restyles a preference category's title whenever the row is bound. The title is set to mixed
 * case, sized in pixels from the _8sdp dimension and colored with colorPrimary. The context each
 * constructor keeps is the source of those resources.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class ResetPreference  extends PreferenceCategory {

    /**
     * Assigned by all four constructors and used only when binding to read resources.
     */
    Context context;

    public ResetPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // Called before restyling so that the default binding cannot overwrite these settings.
        super.onBindViewHolder(holder);
        // If the title view is missing, the calls below throw.
        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        textView.setAllCaps(false);
        // getDimension already yields device pixels, which is why the next line sets the size in
        // COMPLEX_UNIT_PX.
        float size = this.context.getApplicationContext().getResources().getDimension(R.dimen._8sdp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
    }

    public ResetPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ResetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ResetPreference(Context context) {
        super(context);
        this.context = context;
    }
}
