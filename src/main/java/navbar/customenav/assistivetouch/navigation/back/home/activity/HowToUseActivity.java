/*
 * Shows a how-to-use screen with two images loaded through Glide and an intro overlay that appears
 * on the first visit only. A more-app button runs its fill animation while ads are shown.
 * ColorPrefs stores an "ActivityPREF" flag once the intro has been shown, and tapping the intro
 * hides it. Each resume reloads missing ad data. It brings the launcher activity forward when
 * AccessChecker.hasAccess returns false, and it hides the more-app button when ads are off.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;
import navbar.customenav.assistivetouch.navigation.back.home.util2.DensityType;

public class HowToUseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and shared by all instances. It becomes false once the more-app button is tapped.
     */
    public static Boolean animationEnabled = true;
    private ImageView backButton, hintButton, blastImage;
    private RelativeLayout introLayout, mainLayout;

    /**
     * The flag is stored as true on the first visit, so only that visit shows the intro overlay.
     * Later visits go straight to the main layout.
     */
    private void showIntroOnce() {
        if (ColorPrefs.getBoolean(this, "ActivityPREF")) {
            this.introLayout.setVisibility(View.GONE);
            this.mainLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.introLayout.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
        ColorPrefs.putBoolean(this, "ActivityPREF", true);
    }

    /**
     * Views are compared by reference. Each branch handles one of the three views given this
     * listener in onCreate.
     */
    public void onClick(View view) {
        if (view == this.backButton) {
            finish();
        } else if (view == this.hintButton) {
            animationEnabled = false;
            this.hintButton.setVisibility(View.GONE);
            this.blastImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) this.blastImage.getBackground()).start();
        } else if (view == this.introLayout) {
            this.introLayout.setVisibility(View.GONE);
            this.mainLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_how_to_use);
        ImageView showImage = findViewById(R.id.ivShow);
        this.backButton = findViewById(R.id.iv_back);
        this.hintButton = findViewById(R.id.iv_more_app);
        this.blastImage = findViewById(R.id.iv_blast);
        this.introLayout = findViewById(R.id.introRelative);
        this.mainLayout = findViewById(R.id.mainRelative);


        Log.e("DeviceResolution", "onCreate: "+ DensityType.getDensityName());

        showIntroOnce();
        // While ads show, the more-app button shows with its fill animation running.
        if (ActivityFlags.shouldShowAds(this)) {
            this.hintButton.setVisibility(View.VISIBLE);
            this.hintButton.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) this.hintButton.getBackground()).start();
        }
        this.hintButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.introLayout.setOnClickListener(this);
        // ivHide gets img1, and ivShow, looked up at the start of onCreate, gets img2.
        Glide.with(this).load(R.drawable.img1).into((ImageView) findViewById(R.id.ivHide));

        Glide.with(this).load(R.drawable.img2).into(showImage);
    }

    protected void onResume() {
        super.onResume();
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }
        // Without access, the launcher activity is brought forward and this screen stays open.
        // With access, the more-app button keeps its onCreate state while ads show and is hidden
        // otherwise.
        if (!AccessChecker.hasAccess(this)) {
            Intent launchIntentForPackage = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntentForPackage);
        } else if (ActivityFlags.shouldShowAds(this)) {
            animationEnabled.booleanValue();
        } else {
            this.hintButton.setVisibility(View.GONE);
        }
    }
}
