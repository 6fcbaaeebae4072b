/*
 * Turns a preference category row into a launcher for CustomizeEmoji. Every bind attaches a click
 * listener to the row's layout, and each click starts that activity. The constructors only forward
 * their arguments to PreferenceCategory.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.CustomizeEmoji;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;

/**
 * Row that opens CustomizeEmoji. The listener assumes the bound layout contains
 * linearLayout_navigation_emoji.
 */
public class Set_Emoji_in_navigationbar_prefrence extends PreferenceCategory {

    public Set_Emoji_in_navigationbar_prefrence(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // A fresh listener replaces the previous one on each bind, so a recycled row keeps a
        // single handler.
        holder.findViewById(R.id.linearLayout_navigation_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on the static MainActivity.instance both for the intent's context and for
                // the launch, so that field must be set when the row is tapped.
                Intent i=new Intent(MainActivity.instance, CustomizeEmoji.class);
                MainActivity.instance.startActivity(i);


            }
        });
    }


    public Set_Emoji_in_navigationbar_prefrence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Set_Emoji_in_navigationbar_prefrence(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Set_Emoji_in_navigationbar_prefrence(Context context) {
        super(context);
    }
}
