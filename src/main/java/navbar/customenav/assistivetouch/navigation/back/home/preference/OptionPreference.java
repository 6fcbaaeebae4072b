/*
 * Restyles the title of a preference category each time it is bound. The title gets mixed case, a
 * fixed size from the _8sdp dimension and the colorPrimary color. Every constructor stores its
 * context, and the bind step uses it to read those resources.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class OptionPreference extends PreferenceCategory {

    /**
     * Set by every constructor and read only in onBindViewHolder.
     */
    Context context;
   public  OptionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        textView.setAllCaps(false);
        float size=context.getApplicationContext().getResources().getDimension(R.dimen._8sdp);
        // getDimension already returns pixels for this device, so the size is passed as px to keep
        // it from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
       int col=context.getResources().getColor(R.color.colorPrimary);
        textView.setTextColor(col);



    }

    public OptionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public OptionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public OptionPreference(Context context) {
        super(context);
        this.context=context;
    }


}
