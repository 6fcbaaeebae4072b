/*
 * Backs a photo grid in which each cell loads an image file with Glide, and a tap either opens the
 * crop screen or warns about a broken image. The load result is recorded on the cell itself: a
 * failed load swaps in the corrupt-image icon and tags the item view "failed", and the click
 * handler reads that tag to choose between an alert and CropImageActivity1. Opening the crop
 * screen also stores the picked path in StorageUtil.savedPath. Every bind sets the cell height
 * from StorageUtil.galleryHeight.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.CropImageActivity1;
import navbar.customenav.assistivetouch.navigation.back.home.activity.GalleryActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

/**
 * Grid of photos loaded from file paths. Tapping a loaded photo closes GalleryActivity and opens
 * CropImageActivity1 with the whole list.
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.PhotoViewHolder> {
    private Activity activity;
    /**
     * Absolute file paths; position indexes this list both for loading and for the crop request.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    public PhotoAlbumAdapter(Activity activity, ArrayList<String> images, String path) {
        this.activity = activity;
        this.photoPaths = images;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        holder.albumName.setVisibility(View.GONE);

        BitmapRequestBuilder<File, Bitmap> request = Glide.with(activity).load(new File(photoPaths.get(position))).asBitmap();
        // With no disk cache and no memory cache, each bind decodes the file again, so a changed
        // file shows on the next bind at the cost of repeated decoding.
        request.placeholder(R.drawable.appicon);
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.skipMemoryCache(true);

        request.listener(new RequestListener<File, Bitmap>() {
            @Override
            public boolean onException(Exception e, File file, Target<Bitmap> target, boolean isFirstResource) {
                e.printStackTrace();
                Log.e("onException: ", "onPath ==> " + photoPaths.get(position));
                holder.progressBar.setVisibility(View.GONE);
                holder.albumImage.setVisibility(View.GONE);
                holder.corruptImage.setVisibility(View.VISIBLE);
                holder.itemView.setTag("failed");
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, File file, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                holder.corruptImage.setVisibility(View.GONE);
                holder.albumImage.setVisibility(View.VISIBLE);
                holder.albumImage.setImageBitmap(resource);
                return true;
            }
        });
        request.into(holder.albumImage);

        //window manager for calculating height
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // albumScreenHeight gets the full display height in pixels, while the cell height is one
        // third of galleryHeight, using integer division: a galleryHeight of 1000 gives 333
        // pixels.
        StorageUtil.albumScreenHeight = metrics.heightPixels;
        holder.albumImage.getLayoutParams().height = StorageUtil.galleryHeight / 3;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GalleryActivity is finished on every tap but one on a failed image, which opens
                // no crop screen.
                if (GalleryActivity.getInstance() != null && !"failed".equals(view.getTag())) {
                    if (!GalleryActivity.getInstance().isFinishing()) {
                        GalleryActivity.getInstance().finish();
                    }
                }
                // An empty string stands for no tag, so a cell that has not failed, including one
                // still loading, goes straight to openCrop.
                String tag = "";
                if (view.getTag() != null) {
                    tag = view.getTag().toString();
                }

                if (tag != null && !tag.equals("")) {
                    Log.e("onClick: ", "getTag ==> " + view.getTag());
                    if (tag.equals("failed")) {
                        // The alert uses the app name as its title.
                        ActivityFlags.showAlert(activity, activity.getString(R.string.app_name), "Image failed to load.");
                    } else {
                        openCrop(view);
                    }
                } else {
                    openCrop(view);
                }
            }

            private void openCrop(View view) {
                // savedPath is set before the intent is built so it can also serve as the
                // "album_name" extra.
                StorageUtil.savedPath = photoPaths.get(position);
                Intent intent = new Intent(activity, CropImageActivity1.class);
                intent.putStringArrayListExtra("image_list", photoPaths);
                intent.putExtra("album_name", StorageUtil.savedPath);
                if (GalleryActivity.getInstance() != null) {
                    // The "activity" marker is forwarded only when the live GalleryActivity was
                    // itself started with an "activity" extra.
                    if (GalleryActivity.getInstance().getIntent().hasExtra("activity")) {
                        intent.putExtra("activity", "PhotoAlbum");
                    }
                }
                intent.putExtra("is_from", true);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phone_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        ImageView albumImage, corruptImage;
        ProgressBar progressBar;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.tv_album_name);
            albumImage = itemView.findViewById(R.id.iv_album_image);
            corruptImage = itemView.findViewById(R.id.iv_corrupt_image);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
