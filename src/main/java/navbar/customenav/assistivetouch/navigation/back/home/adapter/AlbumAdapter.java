/*
 * Binds albums to grid rows, each showing the album's name and its cover, which Glide loads from
 * the cover's file path. A tap hands the album to AlbumImagesActivity in two parts: its photo
 * paths through the static StorageUtil.selectedPackages list and its name as the "album_name"
 * extra. That list is shared, so it holds only the last tapped album, and it is filled before the
 * activity starts.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Vector;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.AlbumImagesActivity;
import navbar.customenav.assistivetouch.navigation.back.home.model.Album;
import navbar.customenav.assistivetouch.navigation.back.home.model.Photo;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

/**
 * Grid of albums, each shown by its cover picture and name. Tapping an album puts its photo paths
 * in StorageUtil.selectedPackages and opens AlbumImagesActivity for it.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context context;
    /**
     * The caller's vector, kept by reference: albums it adds later show after notifyDataSetChanged.
     */
    private Vector<Album> albums;

    public AlbumAdapter(Context context, Vector<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Declared final so the listener built below refers to this album.
        final Album album = albums.get(position);
        holder.albumName.setText(album.getName());
        // Glide loads the cover file off the main thread, tied to the lifecycle of context.
        Glide.with(context).load(new File(album.getCoverPath())).into(holder.albumCover);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AlbumImagesActivity lists whatever selectedPackages holds, so the previous
                // album's paths are cleared first.
                StorageUtil.selectedPackages.clear();
                // One path is added per photo in getPhotos order, so an album with no photos opens
                // with an empty list.
                for (Photo photo : album.getPhotos()) {
                    StorageUtil.selectedPackages.add(photo.getPath());
                }
                Intent intent = new Intent(context, AlbumImagesActivity.class);
                // Only the name travels in the intent; the paths are already in the static list.
                intent.putExtra("album_name", album.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Holds the two views found once per inflated row, so each bind only sets their contents.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        ImageView albumCover;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.tv_album_name);
            albumCover = itemView.findViewById(R.id.iv_album_cover);
        }
    }
}
