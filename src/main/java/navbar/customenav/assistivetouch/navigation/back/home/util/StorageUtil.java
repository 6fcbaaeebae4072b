/*
 * Holds app-wide static state plus two helpers: a permission check that keeps stored grant flags
 * in step with the system, and a writer for a profile image on external storage.
 * hasRequiredPermissions compares the "allow_readwrite" and "allow_camera" flags from ColorPrefs
 * with the live grants, clears a flag whose permission is gone and then reports false.
 * checkPermissionOrRestart relaunches the app when that check fails. saveProfileImage writes under
 * appDirectory.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import navbar.customenav.assistivetouch.navigation.back.home.model.AdModel;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

public class StorageUtil {

    public static int galleryWidth;
    public static int albumScreenHeight;
    public static int selectedIndex;

    public static ArrayList<AdModel> menuItems = new ArrayList<>();
    public static ArrayList<File> imageFiles = new ArrayList<>();
    public static Bitmap profileBitmap;
    public static View capturedView;
    public static SharedPreferences prefs;

    public static int screenHeight = 0;
    public static int galleryHeight = 0;
    public static int screenWidth = 0;
    public static String savedPath = null;

    public static boolean permissionDenied;

    public static ArrayList<String> selectedPackages = new ArrayList<>();
    public static ArrayList<String> selectImageFiles = new ArrayList<>();

    /**
     * Resolved once, when the class loads, from the primary external storage root.
     */
    public static final String appDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + "NavigationBar";

    public static int currentIndex = 0;


    /**
     * On a failed check the app's launch intent is started with CLEAR_TOP, which drops activities
     * above an existing instance, and the caller gets false.
     */
    public static Boolean checkPermissionOrRestart(Activity activity) {
        if (!hasRequiredPermissions(activity, 1)) {
            Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mStartActivity);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Storage counts as granted when either WRITE or READ external storage is granted, and each
     * live permission is checked only when its stored flag is set. With neither flag set the
     * method returns true without checking anything.
     */
    public static boolean hasRequiredPermissions(Activity activity, int id) {
        Boolean allow_readwrite = ColorPrefs.getBooleanWithDefault(activity, "allow_readwrite", false);
        Boolean allow_camera = ColorPrefs.getBooleanWithDefault(activity, "allow_camera", false);
        if (allow_readwrite && allow_camera) {/*app permission enable*/
            // Example: both flags set, WRITE denied, READ granted, CAMERA denied: storage passes,
            // camera fails, so allow_camera is cleared and false returned. If storage and camera
            // were both lost, only allow_readwrite is cleared now; the next call takes the
            // camera-only branch and clears allow_camera.
            if (((ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED))
                    || (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PERMISSION_GRANTED)) { /*permission got revoke from settings*/
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED)) {
                ColorPrefs.putBooleanCommit(activity, "allow_readwrite", false);
                } else {
                    ColorPrefs.putBooleanCommit(activity, "allow_camera", false);
                }
                return false;
            }
        } else if (allow_readwrite && !allow_camera) {
            if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED))/*check storage not get revoke*/ {
                ColorPrefs.putBooleanCommit(activity, "allow_readwrite", false);
                return false;
            }
        } else if (!allow_readwrite && allow_camera) {
            if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PERMISSION_GRANTED)) {/*check camera not get revoke*/
                ColorPrefs.putBooleanCommit(activity, "allow_camera", false);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the TempImage directory path, not the file path; the file is always named
     * profile.jpeg, so each save replaces the last. Any exception during the write is printed and
     * gives null.
     */
    public static String saveProfileImage(Bitmap bm) {

        File dirfile = new File(appDirectory);
        try {
            if (!dirfile.exists()) {
                // mkdir creates a single level, which is why the parent is made before TempImage.
                dirfile.mkdir();
            }
            File destDir = new File(StorageUtil.appDirectory + "/TempImage");

            if (!destDir.exists()) {
                destDir.mkdir();
            }
            File file = new File(destDir + "/profile.jpeg");
            // createNewFile returns false without error when the file already exists; the stream
            // below then truncates it.
            file.createNewFile();
            Log.e("TAG", "" + file);
            if (file.exists()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 100; try-with-resources closes the stream even if compress
                    // throws.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }


            } else {
                Log.e("TAG", "saveToInternalStorage Not Saved Image------------------------------------------------------->");

            }

            return destDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
