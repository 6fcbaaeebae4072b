/*
 * Restyles a preference category's title on each bind. The title drops all-caps, aligns to the
 * start edge, takes the _8sdp dimension as its size in pixels and uses the colorPrimary color. The
 * context kept by each constructor supplies those resources.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class PositionPreference  extends PreferenceCategory {

    /**
     * Stored by all four constructors so that onBindViewHolder can read dimension and color
     * resources.
     */
    Context context;

    public PositionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Runs first so that the styling below is applied on top of the default binding.
        super.onBindViewHolder(holder);
        // The view there must exist and be a TextView.
        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        textView.setAllCaps(false);
        // Gravity.START follows layout direction, so in right-to-left layouts the title sits on
        // the right.
        textView.setGravity(Gravity.START);
        // This is a pixel value from resources, so COMPLEX_UNIT_PX on the next line uses it as is
        // and does not scale it again.
        float size = this.context.getApplicationContext().getResources().getDimension(R.dimen._8sdp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
    }

    public PositionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PositionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PositionPreference(Context context) {
        super(context);
        this.context = context;
    }
}
