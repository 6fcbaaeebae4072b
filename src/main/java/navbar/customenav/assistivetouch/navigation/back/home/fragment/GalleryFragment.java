/*
 * Lists the device's pictures as a two-column grid of albums. onCreateView inflates the layout,
 * initViews binds an AlbumAdapter to the fragment's albums Vector, and loadAlbums then queries
 * MediaStore and fills that same Vector in place, so notifyDataSetChanged is enough to show the
 * result. albums and albumNames are kept as parallel lists: each name appears once in albumNames
 * and matches exactly one Album. When the query or the grouping yields nothing, the photo area is
 * hidden and the empty-state layout is shown.
 */
package navbar.customenav.assistivetouch.navigation.back.home.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Vector;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.adapter.AlbumAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.model.Album;
import navbar.customenav.assistivetouch.navigation.back.home.model.Photo;

public class GalleryFragment extends Fragment {

    private RecyclerView albumRecycler;
    private LinearLayout noPhotosLayout;
    private RelativeLayout photosLayout;
    private AlbumAdapter adapter;
    /**
     * The adapter holds this same Vector, so it has to be changed in place; assigning a new Vector
     * would leave the grid showing the old one.
     */
    private Vector<Album> albums = new Vector<>();
    /**
     * Names already in albums, checked first so the linear search for the matching Album runs only
     * when the name is known.
     */
    private Vector<String> albumNames = new Vector<>();


    private void initViews(View view) {
        photosLayout = view.findViewById(R.id.rl_my_photos);
        noPhotosLayout = view.findViewById(R.id.ll_no_photos);
        albumRecycler = view.findViewById(R.id.rcv_album);

        // Two albums per row.
        GridLayoutManager gridManager = new GridLayoutManager(this.requireActivity(), 2);
        albumRecycler.setLayoutManager(gridManager);
        Log.e("AlbumSize", "initViewAction: " + albums.size());
        adapter = new AlbumAdapter(requireActivity(), albums);

        albumRecycler.setAdapter(adapter);
    }

    /**
     * Groups MediaStore rows into albums by bucket name, from empty lists each time the view is
     * made. Any exception is only printed, and the views keep whatever visibility they had by then.
     */
    private void loadAlbums() {
        // Clearing both lists together keeps them in step and stops a recreated view from adding
        // the same albums twice.
        albums.clear();
        albumNames.clear();
        Cursor cur = null;
        try {

            String[] filePathColumn = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = requireActivity().getContentResolver();
            // One row per picture; pictures are grouped into albums below
            cur = cr.query(externalUri, filePathColumn, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            String album;
            String path;
            String coverId;

            // A null cursor or zero rows goes straight to the empty state.
            if (cur != null && cur.getCount() > 0) {
                Log.i("DeviceImageManager", " query count=" + cur.getCount());

                // Shown before any row is read; reverted below if every row is skipped.
                noPhotosLayout.setVisibility(View.GONE);
                albumRecycler.setVisibility(View.VISIBLE);

                if (cur.moveToFirst()) {
                    int albumIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int pathIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                    int coverIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);


                    // Example, rows newest first: Camera/a.jpg, Screenshots/b.png, Camera/c.jpg
                    // give two albums, Camera holding a then c with cover a, and Screenshots
                    // holding b; albums keep the order in which each name first appears.
                    do {
                        album = cur.getString(albumIndex);
                        path = cur.getString(pathIndex);
                        coverId = cur.getString(coverIndex);
                        Photo photo = new Photo();
                        photo.setAlbumName(album);
                        photo.setPath(path);
                        // A null or non-numeric ID throws here, and the outer catch swallows it,
                        // so the rows after it are never read.
                        photo.setId(Integer.valueOf(coverId));

                        if (albumNames.contains(album)) {
                            for (Album a : albums) {
                                if (a.getName().equals(album)) {
                                    File file = new File(path);
                                    // File.length returns 0 for a missing file as well as an empty
                                    // one, so both kinds are dropped.
                                    if (file.length() == 0) {
                                        Log.e("initViewAction: ", "data --> " + path + " size --> " + file.length());
                                    } else {
                                        a.getPhotos().add(photo);
                                        Log.i("DeviceImageManager", "A photo was added to album => " + album);
                                    }

                                    break;
                                }

                            }
                        } else {
                            File file = new File(path);
                            // An album is created only from a non-empty file, so with the
                            // DATE_MODIFIED descending order its cover is the newest such picture
                            // in that bucket.
                            if (file.length() != 0 ){
                                Album a = new Album();
                                Log.i("DeviceImageManager", "A new album was created => " + album);
                                a.setCoverId(photo.getId());
                                a.setName(album);
                                a.setCoverPath(photo.getPath());
                                a.getPhotos().add(photo);
                                Log.i("DeviceImageManager", "A photo was added to album => " + album);
                                albums.add(a);
                                albumNames.add(album);
                            }
                        }
                    }
                    while (cur.moveToNext());


                    // Rows can exist and still all be skipped as empty, leaving no albums.
                    if (albums != null && albums.size() > 0) {
                        Log.e("AlbumSize", "initViewAction: if ");
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.e("AlbumSize", "initViewAction: else ");
                        photosLayout.setVisibility(View.GONE);
                        noPhotosLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Log.e("AlbumSize", "initViewAction: out ");
                photosLayout.setVisibility(View.GONE);
                noPhotosLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a normal exit and after a caught exception alike, so the cursor is closed
            // either way.
            if (cur != null) {
                cur.close();
            }
        }
    }


    public static GalleryFragment newInstance() {
        Bundle args = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        Log.e("PhotoFragment", "onCreateView: ");
        // initViews has to run first, because loadAlbums uses the views and the adapter it
        // creates.
        initViews(view);
        loadAlbums();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
