/*
 * Pairs two calls around one camera run. createIntent picks and empties the output file and
 * remembers it in a static field; getImageUriFromResult reads that field to find the picture. Both
 * calls must run in the same process for the remembered name to be used.
 */
package navbar.customenav.assistivetouch.navigation.back.home.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

/**
 * Builds the camera intent for the wallpaper picker and reads the picture back from its result.
 * The camera writes the picture to a file under StorageUtil.appDirectory; a file Uri is handed
 * over, which MainApplication's VM policy allows.
 */
public class CameraIntents {

    private static final String DEFAULT_FILE_NAME = "camera_image.jpg";

    /**
     * The file the last camera intent asked for. It is lost when the process restarts, and then
     * the default file is looked at instead.
     */
    private static File outputFile;

    /**
     * An empty or null fileName uses the default file name. Any earlier picture in that file is
     * deleted first, so an old picture is never taken for a new one.
     */
    public static Intent createIntent(Context context, String fileName) {
        File dir = new File(StorageUtil.appDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        outputFile = new File(dir, TextUtils.isEmpty(fileName) ? DEFAULT_FILE_NAME : fileName);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera to write the full picture to this file. Cameras that do so
        // often return no data Uri, which is why the result falls back to the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        return intent;
    }

    /**
     * Returns the Uri the camera sent back, else the Uri of the file it wrote, or null when the
     * capture was cancelled or nothing was written. The request code is the caller's own and has
     * already been matched by it.
     */
    public static Uri getImageUriFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        // When the camera does send a data Uri, that Uri is preferred over the file.
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        File file = outputFile != null ? outputFile : new File(StorageUtil.appDirectory, DEFAULT_FILE_NAME);
        // A length above 0 rejects a file that exists but holds nothing.
        if (file.exists() && file.length() > 0) {
            return Uri.fromFile(file);
        }
        return null;
    }
}
