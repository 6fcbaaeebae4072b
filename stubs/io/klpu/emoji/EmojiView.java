// Stand-in for the EmojiView keyboard (io.klpu.emoji, not served here): a grid of emoji buttons
// and a backspace button. A tap on an emoji reports its code point as hex digits with no prefix
// (e.g. "1F600"); the backspace button reports a backspace.
package io.klpu.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class EmojiView extends LinearLayout {
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 80;
    private static final int COLUMNS = 8;

    private OnEmojiClickListener eventListener;

    public interface OnEmojiClickListener {
        void onEmojiClicked(String hexCodePoint);

        void onBackspaceClicked();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < EMOJI_COUNT; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            final int codePoint = FIRST_EMOJI + i;
            TextView emoji = new TextView(context);
            emoji.setText(new String(Character.toChars(codePoint)));
            emoji.setTextSize(24);
            emoji.setGravity(Gravity.CENTER);
            emoji.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onEmojiClicked(Integer.toHexString(codePoint).toUpperCase());
                    }
                }
            });
            row.addView(emoji, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(context);
        backspace.setText("Backspace");
        backspace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onBackspaceClicked();
                }
            }
        });
        addView(backspace, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEventListener(OnEmojiClickListener eventListener) {
        this.eventListener = eventListener;
    }
}
