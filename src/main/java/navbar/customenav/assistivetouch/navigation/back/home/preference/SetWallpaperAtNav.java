/*
 * Makes a preference row open a dialog with no title that offers the camera or the gallery as the
 * source for a picture. Each choice first checks its permission against MainActivity.instance. If
 * the permission is held, the choice sets StorageUtil.permissionDenied and starts its activity for
 * a result on MainActivity.instance; otherwise only the system permission prompt appears. The
 * dialog is cancelled after either tap, whatever the permission outcome.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.GalleryActivity;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.helper.CameraIntents;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

public class SetWallpaperAtNav extends PreferenceCategory {

    public SetWallpaperAtNav(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it starts the system prompt with
     * requestCode and returns false, so the caller does nothing more on that tap.
     */
    private boolean requestCameraPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.instance, new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }


    private boolean requestStoragePermission(int requestCode) {
        // Asks only when both storage permissions are missing, and returns true if either one is
        // granted. For example, READ granted and WRITE denied gives true with no prompt.
        if (ContextCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.instance, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }
    private void showWallpaperDialog() {

        final Dialog dialog = new Dialog(MainActivity.instance);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_camera_gallery);
        // Called after setContentView so the window wraps the inflated dialog layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A failure to show the dialog is swallowed, and the listeners below are still attached.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }

        dialog.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (requestCameraPermission(34)) {
                    // The flag is set to true just before the camera path and to false just before
                    // the gallery path.
                    StorageUtil.permissionDenied = true;
                    Intent intent = CameraIntents.createIntent(MainActivity.instance, "");
                    // The result arrives in MainActivity.instance's onActivityResult with request
                    // code 234.
                    MainActivity.instance.startActivityForResult(intent, 234);
                }
                // Runs whether or not the permission was held.
                dialog.cancel();
            }
        });


        dialog.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (requestStoragePermission(35)) {
                    StorageUtil.permissionDenied = false;
                    Intent intent = new Intent(MainActivity.instance, GalleryActivity.class);
                    // Gallery results come back under request code 1001.
                    MainActivity.instance.startActivityForResult(intent, 1001);
                }
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The bound layout must contain this id. Each tap builds and shows a new dialog.
        holder.findViewById(R.id.linearLayout_navigation_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showWallpaperDialog();

            }
        });
    }


    public SetWallpaperAtNav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SetWallpaperAtNav(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetWallpaperAtNav(Context context) {
        super(context);
    }
}
