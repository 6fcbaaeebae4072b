/*
 * Lets the user set the bar height with a seek bar shown as a percentage. The saved progress is
 * restored on bind. While the bar is dragged, each progress value is mapped to a height, announced
 * through accessibility and held in height. Only when the drag ends are the progress and the
 * height written to the ColorPrefs store, under "Progress" and "sbHeight".
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class HeightPreference extends Preference {
    private TextView valueText;
    private SeekBar seekBar;
    /**
     * The last computed or loaded height; it is written to storage only from onStopTrackingTouch.
     */
    private int height = 0;

    public HeightPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSavedHeight(attrs);
    }
    private void loadSavedHeight(AttributeSet attrs) {
        Log.e("getSharedData", "getSharedPreferenceData: **** ");
        SharedPreferences prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        // A missing key reads as 0.
        height = ColorPrefs.getInt(getContext(),"sbHeight");
    }
    public HeightPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadSavedHeight(attrs);
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        valueText = (TextView) holder.findViewById(R.id.seekbar_value);
        seekBar = (SeekBar) holder.findViewById(R.id.sbHeight);
        // Until the bar moves, height holds the saved "sbHeight" value that goes with the saved
        // percentage.
        height = ColorPrefs.getInt(getContext(), ColorPrefs.KEY_HEIGHT);
        seekBar.setProgress(ColorPrefs.getInt(getContext(),"Progress"));
        valueText.setText(String.valueOf(seekBar.getProgress())+"%");
        seekBar.setOnSeekBarChangeListener(new ProgressListener());
    }
   class ProgressListener implements SeekBar.OnSeekBarChangeListener {
       @Override
       public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
           // converts the progress percentage into the stored height value
           double scaled = progress * 0.4;
           // The cast binds before the division, so the ceiling becomes an int and is then halved
           // with integer division. Progress 50 gives 20.0, then 20, then 10, so newHeight is 42.
           // Progress 3 gives 1.2, then 2, then 1, so newHeight is 33.
           int halfStep = (int) Math.ceil(scaled) / 2;
           // Over progress 0 to 100 this spans 32 to 52.
           int newHeight = 32 + halfStep;
           valueText.setText(String.valueOf(progress) + "%");
           seekBar.setContentDescription("sbHeight,"+newHeight);
           seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
           height = newHeight;
           Log.e("CeilValue", "onProgressChanged: "+newHeight );
       }

       @Override
       public void onStartTrackingTouch(SeekBar seekBar) {
       }

       @Override
       public void onStopTrackingTouch(SeekBar seekBar) {
           Log.e("CheckLog", "startingValue ==> onStopTrackingTouch ==> "+height +" : "+seekBar.getProgress());
           // Progress and height are saved together so the next bind restores a matching pair.
           ColorPrefs.putInt(getContext(),"Progress",seekBar.getProgress());
           ColorPrefs.putInt(getContext(),"sbHeight",height);
       }
   }
}
