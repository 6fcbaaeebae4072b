/*
 * Binds each hex color string to a round swatch with a check mark, and turns a tap into a saved
 * selection. On bind, the swatch circle is tinted with the parsed color, and the mark is shown on
 * the row whose index equals the value read from ColorPrefs. A tap first calls the optional
 * listener, then saves the index both to ColorPrefs and to the in-memory copy, and rebinds all
 * rows so the mark follows the tap.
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

/**
 * Theme color swatches. This works like ColorAdapter but stores its choice under
 * ColorPrefs.buttonColorPosition, so the theme choice and the background color choice stay independent.
 */
public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ThemeColorViewHolder> {
    /**
     * Each entry must parse with Color.parseColor, for example "#3F51B5"; a bad entry throws when
     * its row binds, and the array length is the row count.
     */
    public String[] colors;
    /**
     * May stay null, in which case notifyClick skips the callback.
     */
    private ThemeColorClickListener clickListener;
    private Context context;
    int selectedIndex = -1;

    public ThemeColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    private void notifyClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onColorClick(position, view);
        }
    }

    @Override
    public void onBindViewHolder(ThemeColorViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.colorCircle.setBackgroundColor(Color.parseColor(colors[position]));
        // The shape drawable set here must report a GradientDrawable as its current state, or the
        // cast below throws ClassCastException; the tint then goes on that drawable.
        holder.colorCircle.setBackgroundResource(R.drawable.custom_circle);
        GradientDrawable colorView = (GradientDrawable) holder.colorCircle.getBackground().getCurrent();
        colorView.setColor(Color.parseColor(colors[position]));

        // With no stored index, only the in-memory selectedIndex, which starts at -1, marks a
        // swatch.
        if (ColorPrefs.hasKey(context, ColorPrefs.buttonColorPosition)) {
            // A saved index of 2 shows the mark on the third swatch and hides it on every other
            // row, whatever selectedIndex holds.
            if (ColorPrefs.getInt(context, ColorPrefs.buttonColorPosition) == position) {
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
                notifyClick(position, holder.itemView);
                ColorPrefs.putInt(context, ColorPrefs.buttonColorPosition, position);

                selectedIndex = position;
                // A full rebind is needed because the previously selected row must also be redrawn
                // to hide its mark.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ThemeColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_color_row, parent, false);
        return new ThemeColorViewHolder(itemView);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnColorClickListener(ThemeColorClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ThemeColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorCircle;
        ImageView selectedMark;

        public ThemeColorViewHolder(View itemView) {
            super(itemView);

            colorCircle = itemView.findViewById(R.id.iv_color_circle);
            selectedMark = itemView.findViewById(R.id.iv_color_select);
        }
    }

    public interface ThemeColorClickListener {
        void onColorClick(int position, View view);
    }

}
