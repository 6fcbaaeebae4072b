// Stand-in for the toggle library's LabeledSwitch (com.github.angads25:toggle, not served here):
// a plain on/off switch that shows its on or off colour and the word ON or OFF, flips on tap and
// tells its OnToggledListener.
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.angads25.toggle.interfaces.OnToggledListener;

/**
 * A TextView with a flat colour and a label, where the library's switch is a custom view that
 * draws its own rounded track and thumb and animates the flip.
 */
public class LabeledSwitch extends TextView {
    private boolean on;
    private int colorOn = Color.rgb(46, 125, 50);
    private int colorOff = Color.rgb(97, 97, 97);
    private OnToggledListener onToggledListener;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setClickable(true);
        show();
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        show();
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        show();
    }

    public void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        show();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, on);
        }
        return super.performClick();
    }

    private void show() {
        setText(on ? "ON" : "OFF");
        setBackgroundColor(on ? colorOn : colorOff);
    }
}
