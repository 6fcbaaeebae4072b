// Stand-in for the SmileRating view (com.hsalf.smilerating, not served here): five faces in a row,
// each with a word from terrible to great; a tap marks the face and reports its index (0-4) and
// whether it was already the selected one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private static final String[] FACES = {"\uD83D\uDE2B", "\uD83D\uDE1E", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE04"};
    private static final String[] WORDS = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private final TextView[] faceViews = new TextView[FACES.length];
    private int selected = -1;
    private OnSmileySelectionListener onSmileySelectionListener;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    /**
     * Any custom attributes in attrs are ignored here, whereas the library's view reads its smiley
     * colours and placeholder from them.
     */
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < FACES.length; i++) {
            final int smiley = i;
            TextView face = new TextView(context);
            face.setText(FACES[i] + "\n" + WORDS[i]);
            face.setGravity(Gravity.CENTER);
            face.setTextColor(Color.rgb(33, 33, 33));
            face.setPadding(margin, 2 * margin, margin, 2 * margin);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(smiley);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            addView(face, params);
            faceViews[i] = face;
        }
        showSelection();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener onSmileySelectionListener) {
        this.onSmileySelectionListener = onSmileySelectionListener;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        showSelection();
        if (onSmileySelectionListener != null) {
            onSmileySelectionListener.onSmileySelected(smiley, reselected);
        }
    }

    private void showSelection() {
        for (int i = 0; i < faceViews.length; i++) {
            faceViews[i].setBackgroundColor(i == selected ? Color.rgb(255, 202, 40) : Color.rgb(238, 238, 238));
        }
    }
}
