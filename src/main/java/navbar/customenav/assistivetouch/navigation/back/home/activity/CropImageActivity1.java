/*
 * Turns a picked or captured picture into the bar's wallpaper. onCreate loads the picture, crops
 * it once and previews it, and croppedImage holds that bitmap until Save writes it. A failure to
 * load closes the screen with a toast, while a failed save leaves it open. The saved path reaches
 * NavigationBarService through the "AppSharedPref" preferences, and the announcement tells the
 * service to reload.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.support.helpers.DensityUtils;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

/**
 * Crops the picture at StorageUtil.savedPath (a file path from the album grid, or a Uri string
 * from the camera) to the bar's proportions. Save stores it as the bar's wallpaper, announces
 * "WallPaper" to NavigationBarService and returns RESULT_OK.
 */
public class CropImageActivity1 extends AppCompatActivity implements View.OnClickListener {
    private Bitmap croppedImage;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Both helpers pass null through, so this one check covers an unset path, a source that
        // cannot be opened and a picture that will not decode.
        croppedImage = cropToBar(loadImage(StorageUtil.savedPath));
        if (croppedImage == null) {
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            finish();
            // finish does not end onCreate, so this return keeps the preview and button from being
            // set up without a picture.
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop_preview)).setImageBitmap(croppedImage);
        saveButton = findViewById(R.id.btn_crop_save);
        saveButton.setOnClickListener(this);
    }

    /**
     * A path without a scheme is a file; anything else (file:// or content://) is read through
     * the content resolver. Returns null when nothing can be decoded.
     */
    private Bitmap loadImage(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(path);
        }
        // try-with-resources closes the stream; a Uri that cannot be opened throws
        // FileNotFoundException, which is an IOException, and this method then returns null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("CropImageActivity1", "loadImage: " + path, e);
            return null;
        }
    }

    /**
     * Cuts the centre band shaped like the bar: the screen's width by the bar's height, which is
     * the "sbHeight" dp that NavigationBarService loads (32 when unset). A picture too flat for
     * that shape keeps its full height and loses its sides instead.
     */
    private Bitmap cropToBar(Bitmap image) {
        if (image == null) {
            return null;
        }
        float barWidth = getResources().getDisplayMetrics().widthPixels;
        float barHeight = DensityUtils.dpToPx(getSharedPreferences("app", MODE_PRIVATE).getInt("sbHeight", 32), this);
        int width = image.getWidth();
        // The band's height at the picture's full width, kept at the bar's aspect. With a 1080 px
        // screen, a 96 px bar and a 2000 × 1500 picture, height = round(2000 × 96 / 1080) = 178.
        // Math.max keeps it at least 1, since createBitmap rejects a zero size.
        int height = Math.max(1, Math.round(width * barHeight / barWidth));
        if (height > image.getHeight()) {
            height = image.getHeight();
            // For a picture that is too flat, say 2000 × 100, the band needs 178 rows but only 100
            // exist. Height becomes 100 and width becomes round(100 × 1080 / 96) = 1125, capped at
            // the picture's own width.
            width = Math.max(1, Math.min(image.getWidth(), Math.round(height * barWidth / barHeight)));
        }
        // The offsets split the leftover evenly to centre the band: 2000 × 1500 gives x 0 and y
        // (1500 - 178) / 2 = 661. Integer division drops an odd pixel.
        return Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            String folder = StorageUtil.saveProfileImage(croppedImage);
            // A null folder means nothing was written; the screen stays open with the same crop,
            // so Save can be tried again.
            if (folder == null) {
                Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // saveProfileImage returns its folder; the picture in it is profile.jpeg. The service
            // reads the path from "AppSharedPref" in the same multi-process mode.
            String imagePath = new File(folder, "profile.jpeg").getPath();
            getSharedPreferences("AppSharedPref", MODE_MULTI_PROCESS).edit().putString("ImagePath", imagePath).apply();
            // The service's "WallPaper" branch takes no value: it switches the bar to wallpaper
            // mode and loads ImagePath.
            v.setContentDescription("WallPaper");
            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            setResult(RESULT_OK);
            finish();
        }
    }
}
