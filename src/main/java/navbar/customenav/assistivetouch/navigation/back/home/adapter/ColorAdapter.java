/*
 * Renders a row of round color swatches from hex strings and keeps one marked as chosen. Each bind
 * tints the circle and shows the check mark on the swatch whose index matches the value kept in
 * ColorPrefs under bgColorPosition. A tap notifies the optional listener, saves the index under
 * that key, and rebinds every row so the mark moves to the tapped swatch.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Color strings in a form Color.parseColor accepts, such as "#FF5722"; an unparsable entry
     * throws IllegalArgumentException when its row binds, and the array length is the row count.
     */
    public String[] colors;
    private ColorClickListener clickListener;
    private Context context;
    /**
     * -1 matches no position, so when nothing is saved no swatch is marked until a tap.
     */
    int selectedIndex = -1;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    private void notifyClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onColorClick(position, view);
        }
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.colorCircle.setBackgroundColor(Color.parseColor(colors[position]));
        // The circle drawable replaces the plain background, and its current state must be a
        // GradientDrawable for the cast below, which then receives the swatch color.
        holder.colorCircle.setBackgroundResource(R.drawable.custom_circle);
        GradientDrawable colorView = (GradientDrawable) holder.colorCircle.getBackground().getCurrent();
        colorView.setColor(Color.parseColor(colors[position]));

        // With no saved index, the in-memory selectedIndex decides which swatch shows the check
        // mark.
        if (ColorPrefs.hasKey(context, ColorPrefs.bgColorPosition)) {
            if (ColorPrefs.getInt(context, ColorPrefs.bgColorPosition) == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        } else {
            if (selectedIndex == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the new index is saved and before the list rebinds.
                notifyClick(position, holder.itemView);
                ColorPrefs.putInt(context, ColorPrefs.bgColorPosition, position);

                selectedIndex = position;
                // Rebinding every row is what hides the old mark: tapping position 3 saves 3, and
                // on the next bind only the row at position 3 shows selectedMark.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_color_row, parent, false);
        return new ColorViewHolder(itemView);
    }

    /**
     * Replaces any earlier listener; leaving it null makes notifyClick skip the callback.
     */
    public void setOnColorClickListener(ColorClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorCircle;
        ImageView selectedMark;

        public ColorViewHolder(View itemView) {
            super(itemView);

            colorCircle = itemView.findViewById(R.id.iv_color_circle);
            selectedMark = itemView.findViewById(R.id.iv_color_select);
        }
    }

    public interface ColorClickListener {
        void onColorClick(int position, View view);
    }
}
