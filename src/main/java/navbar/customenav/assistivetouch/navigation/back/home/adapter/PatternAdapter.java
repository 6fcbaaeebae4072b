/*
 * Shows a grid of pattern images from resource ids and highlights the one tapped last. The
 * highlight is kept only in selectedPosition in memory, so a new adapter starts with nothing
 * marked. A tap reports the position to the registered listener, records it, and rebinds every
 * card so the old highlight clears.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import navbar.customenav.assistivetouch.navigation.back.home.R;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
    private int[] patternIds;
    private PatternClickListener listener;
    /**
     * -1 matches no position, so no card is outlined before the first tap.
     */
    int selectedPosition = -1;

    public PatternAdapter(Context context, String[] patternNames, int[] patternIds) {
        this.patternIds = patternIds;
        Log.e("Pattern1", "Context: ");
    }

    @Override
    public void onBindViewHolder(PatternViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.patternImage.setImageResource(patternIds[position]);

        holder.patternCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnPatternClickListener must
                // run before any card can be tapped.
                listener.onPatternClick(position, v);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Both branches run on every bind, so a card that lost the selection goes back to white.
        if (selectedPosition == position) {
            holder.patternCard.setBackgroundResource(R.drawable.ractangle_shape);
        } else {
            holder.patternCard.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("Pattern1", "onCreateViewHolder: ");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_emoji_icon, parent, false);
        return new PatternViewHolder(itemView);
    }

    public void setOnPatternClickListener(PatternClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from patternIds.
        return patternIds.length;
    }

    class PatternViewHolder extends RecyclerView.ViewHolder {
        ImageView patternImage;
        CardView patternCard;

        PatternViewHolder(View itemView) {
            super(itemView);
            patternImage = itemView.findViewById(R.id.pattern);
            patternCard = itemView.findViewById(R.id.cardView_pattern);
        }
    }

    public interface PatternClickListener {
        void onPatternClick(int position, View view);
    }
}
