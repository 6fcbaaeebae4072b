/*
 * Binds promotion entries to grid rows. Each row shows the entry's name and loads its imgurl with
 * Picasso, and a tap sends an ACTION_VIEW intent for its playurl. The list belongs to the caller
 * and is read on every bind, so changes appear only after the caller notifies the adapter.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdsModel;

/**
 * Cross-promotion grid: each entry shows its app's image and name, and a tap opens its store page.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsViewHolder> {
    private Context context;
    /**
     * Not copied, so it must not shrink between a notify call and the next bind, or get(position)
     * runs past its end.
     */
    private List<AdsModel> ads;

    public AdsAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ads, parent, false);
        return new AdsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdsViewHolder holder, int position) {
        // Declared final so the click listener below captures the entry bound at this position.
        final AdsModel ad = ads.get(position);
        holder.appName.setText(ad.name);
        // Picasso loads off the main thread and replaces any earlier request for the same image
        // view, so a recycled row ends up with this entry's picture.
        Picasso.with(context).load(ad.imgurl).into(holder.appImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is given the application context, so the page opens in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.playurl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        ImageView appImage;

        public AdsViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.tv_ad_name);
            appImage = itemView.findViewById(R.id.iv_ad_icon);
        }
    }
}
