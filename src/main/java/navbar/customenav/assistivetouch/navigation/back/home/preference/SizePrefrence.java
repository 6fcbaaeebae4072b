/*
 * Restyles a preference category's title at bind time. The title is set to mixed case, given the
 * _8sdp dimension as a pixel size and colored colorPrimary. The context saved by each constructor
 * provides those resources.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class SizePrefrence extends PreferenceCategory {

    /**
     * Saved by every constructor and read only when binding.
     */
    Context context;
    public SizePrefrence(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        textView.setAllCaps(false);
        float size=context.getApplicationContext().getResources().getDimension(R.dimen._8sdp);
        // The dimension is already in pixels, so the unit is px to avoid double scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int col=context.getResources().getColor(R.color.colorPrimary);
        textView.setTextColor(col);



    }

    public SizePrefrence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public SizePrefrence(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public SizePrefrence(Context context) {
        super(context);
        this.context=context;
    }
}
