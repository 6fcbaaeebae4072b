/*
 * Shows a grid of effect cards, each with a still image and a Lottie animation, and records which
 * one the user picks. Three parallel arrays indexed by position supply the drawable, the stored
 * effect name and the animation file. The count follows drawableIds, so all three arrays must keep
 * the same length and order. The choice is kept in the static ActivityFlags.selectedEffect, which
 * the bind reads to highlight and animate the picked card, and it is also written as a string to
 * the "myeffect" preferences.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private int[] drawableIds={R.drawable.birds,R.drawable.heart,R.drawable.entenglad,R.drawable.polygon_shape,R.drawable.circle_effect,R.drawable.circle_shap,R.drawable.new_effect,R.drawable.rectangle_effect,R.drawable.star,R.drawable.iron_man};
    private String[] labels;
    /**
     * Values saved under "NavEffect"; tapping position 3 stores "polygon" and plays
     * "polygon.json".
     */
    private String[] effectNames ={"new_bird","heart","entenglad","polygon","circle_effect","circle_shap","new_effect","rectangle_effect","star","iornman"};
    private String[] animationFiles = {"new_bird.json","heart.json","entenglad.json","polygon.json","circle_effect.json","circle_shap.json","new_effect.json","rectangle_effect.json","star.json","iornman.json"};

    private SharedPreferences prefs;

    public EffectAdapter(Context context) {
        this.labels=labels;
        // The "myeffect" preferences hold the chosen effect name under the key "NavEffect".
        prefs=context.getSharedPreferences("myeffect", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.effectImage.setImageResource(drawableIds[position]);
        holder.animationView.setAnimation(animationFiles[position]);
        // A repeat count of 0 makes the animation run once each time it is played.
        holder.animationView.setRepeatCount(0);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is static, so it outlives this adapter and is shared with any
                // other EffectAdapter; the rebind that follows moves the highlight.
                ActivityFlags.selectedEffect=position;

                notifyDataSetChanged();
                SharedPreferences.Editor edit=prefs.edit();
                edit.putString("NavEffect",effectNames[position]);
                edit.apply();
                // effectChanged is raised only after the new name has been handed to the editor.
                ActivityFlags.effectChanged=true;
                // The content description and the announcement event let accessibility services
                // report the tap.
                view.setContentDescription("Effect");
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });
        // The picked card gets the outlined background and swaps its still image for the
        // animation, which plays once; every other card gets a white background and shows its
        // image.
        if (ActivityFlags.selectedEffect == position) {
            holder.cardView.setBackgroundResource(R.drawable.ractangle_shape);
            holder.effectImage.setVisibility(View.GONE);
            holder.animationView.setVisibility(View.VISIBLE);
            holder.animationView.setAnimation(animationFiles[position]);
            holder.animationView.playAnimation();
            holder.animationView.setRepeatCount(0);

        } else {
            holder.cardView.setCardBackgroundColor(Color.WHITE);
            holder.effectImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_effects,parent,false);
        return new EffectViewHolder(itemView);
    }
    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
    class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView effectImage;
        CardView cardView;
        LottieAnimationView animationView;
        EffectViewHolder(View itemView) {
            super(itemView);
            effectImage=itemView.findViewById(R.id.effect);
            cardView=itemView.findViewById(R.id.cardView_pattern);
            animationView=itemView.findViewById(R.id.animation_view_item);

        }
    }
}
