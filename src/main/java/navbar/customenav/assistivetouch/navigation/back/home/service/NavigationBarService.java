/*
 * Runs as an accessibility service that draws a custom back, home and recent bar in an overlay
 * window and turns taps on its buttons into global back, home and recents actions.
 * onServiceConnected reads the "app" preferences into fields and calls buildNavigationBar, which
 * adds a new overlay window only when barLayout is null and otherwise re-inflates one of seven
 * layouts into the existing one. Settings changes arrive as accessibility events from this same
 * package, whose content description carries a key and a value; onAccessibilityEvent stores the
 * value, updates the fields and usually rebuilds the bar. onTouch works out which button a raw
 * touch falls in. When auto-hide is on, scheduleHide, HideBarRunnable and BarAnimatorListener
 * slide the bar out after three seconds and shrink it to a thin strip, and a fling or a tap on
 * that strip brings it back.
 */
package navbar.customenav.assistivetouch.navigation.back.home.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.ListOfApplication;
import navbar.customenav.assistivetouch.navigation.back.home.gesture.GestureCallback;
import navbar.customenav.assistivetouch.navigation.back.home.gesture.GestureDirection;
import navbar.customenav.assistivetouch.navigation.back.home.support.helpers.DensityUtils;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;
import navbar.customenav.assistivetouch.navigation.back.home.util2.DensityType;

public class NavigationBarService extends AccessibilityService implements View.OnTouchListener, View.OnLongClickListener {
    /**
     * Root view of the overlay window. buildNavigationBar adds it to the window manager only while
     * it is null, so the settings handlers remove it and set it to null when they need a new
     * window with fresh gravity and window parameters.
     */
    private FrameLayout barLayout;
    /**
     * The llMain view of the inflated layout. It receives every touch and long click, carries the
     * background color, and is the view that slides away and shrinks while hiding.
     */
    private View barView;
    /**
     * Containers around the three buttons. With isReverseBtn set, rlBack holds the recent-slot
     * container and rlRecent the back-slot one, matching the swap of the buttons.
     */
    RelativeLayout rlBack, rlHome, rlRecent;
    /**
     * Lottie view for the tap effect. buildNavigationBar sets it to gone, and only playEffect
     * makes it visible, for as long as an animation runs.
     */
    LottieAnimationView effectView;

    /**
     * Created in onServiceConnected before the bar is built, and fed by onTouch with every event
     * from barView.
     */
    private GestureDetector gestureDetector;
    /**
     * Created lazily on the main looper by the first scheduleHide call. It stays null while
     * auto-hide has never been on, so every cancel site checks it for null first.
     */
    private Handler hideHandler;
    private ImageView backButton;
    private ImageView homeButton;
    private ImageView recentButton;
    private ImageView wallPaperView;
    /**
     * Four text views that show the strings stored in the "Emoji" preferences. They are hidden
     * whenever wallpaper or effect mode is on.
     */
    private TextView emojiView1, emojiView2, emojiView3, emojiView4;
    /**
     * Set on every ACTION_DOWN and cleared once a fling or tap has shown or hidden the bar.
     * GestureTouchListener ignores flings unless it is set.
     */
    private boolean touchActive = false;
    /**
     * True when the last down landed inside one of the three buttons. A tap outside the buttons
     * hides the bar only while it is false.
     */
    private boolean actionTriggered = false;
    /**
     * True from the start of the hide animation until BarAnimatorListener.onAnimationEnd. While it
     * is set, animateBar ignores both show and hide requests.
     */
    private boolean isHiding = false;
    /**
     * Set only by a down on the home button, and cleared by downs on back or recent. This way
     * onLongClick opens the app list only for a long press on home.
     */
    private boolean longPressPending = false;
    private boolean vibrateEnabled = false;
    private boolean autoHideEnabled = false;
    private boolean barEnabled = true;

    /**
     * Places the bar at the top of the screen. It picks the window gravity, the slide direction of
     * the hide, and which fling direction shows or hides the bar.
     */
    private boolean isTop = false;
    /**
     * When set, back and recent change places: buildNavigationBar ties each to the other's slot.
     */
    private boolean isReverseBtn = false;
    /**
     * Set when auto-hide is switched off. It makes the next show rebuild the whole bar instead of
     * only restoring its height.
     */
    private boolean needSetupRefresh = false;

    /**
     * Fetched again by every buildNavigationBar call. The settings handlers set it to null after
     * removing barLayout, and onDestroy removes the view only while it is non-null.
     */
    private WindowManager windowManager;
    /**
     * One shared instance, so that removeCallbacks can cancel whichever hide is pending.
     */
    Runnable hideRunnable = new HideBarRunnable(this);


    /**
     * Bar height in dp. It is converted with DensityUtils.dpToPx each time it is applied, and its
     * default of 32 matches the "sbHeight" default in loadSettings.
     */
    private int barHeight = 32;
    /**
     * Translucent black with alpha 85 out of 255. The same value is written back whenever
     * wallpaper mode is chosen.
     */
    private int bgColor = Color.argb(85, 0, 0, 0);
    /**
     * Applied to the icons as a MULTIPLY color filter. Its alpha channel also becomes the view
     * alpha; for example, alpha 128 gives 128 / 255.0 ≈ 0.50.
     */
    private int buttonColor = Color.WHITE;
    /**
     * Index into backIcons, homeIcons and recentIcons. loadSettings overwrites it with the stored
     * "isIcon" value, or 0 when none is stored, and it must stay between 0 and 21.
     */
    private int iconStyle = 1;
    /**
     * Chooses the layout in buildNavigationBar: values 0 to 5 pick a layout of their own, and any
     * other value falls back to action_bar.
     */
    private int barPosition = 0;
    /**
     * Down and up times of the last press. Their difference is computed on up and only logged.
     */
    long touchDownTime = 0;
    long touchUpTime = 0;
    long touchDuration = 0;


    /**
     * The three arrays run in parallel, each with 22 entries: index i gives the back, home and
     * recent icons of one style. They must keep the same length and order, or a style would mix
     * icons or go out of bounds.
     */
    private int[] backIcons = {R.drawable.ic_white_a1, R.drawable.ic_white_a4, R.drawable.ic_white_a7, R.drawable.ic_white_a10, R.drawable.ic_white_a13, R.drawable.ic_white_a16, R.drawable.ic_white_a19, R.drawable.ic_white_a22, R.drawable.ic_white_a25, R.drawable.ic_white_a28, R.drawable.ic_white_a31, R.drawable.ic_white_a34, R.drawable.ic_white_a37, R.drawable.ic_white_a40, R.drawable.ic_white_a43, R.drawable.ic_back_a19_white, R.drawable.ic_back_star_white, R.drawable.ic_back_eyes_white, R.drawable.ic_back_line_white, R.drawable.ic_back_corner_white, R.drawable.ic_back_boun_white, R.drawable.ic_back_double_white};
    private int[] homeIcons = {R.drawable.ic_white_a2, R.drawable.ic_white_a5, R.drawable.ic_white_a8, R.drawable.ic_white_a11, R.drawable.ic_white_a14, R.drawable.ic_white_a17, R.drawable.ic_white_a20, R.drawable.ic_white_a23, R.drawable.ic_white_a26, R.drawable.ic_white_a29, R.drawable.ic_white_a32, R.drawable.ic_white_a35, R.drawable.ic_white_a38, R.drawable.ic_white_a41, R.drawable.ic_white_a44, R.drawable.ic_home_a19_white, R.drawable.ic_home_star_white, R.drawable.ic_home_eyes_white, R.drawable.ic_home_line_white, R.drawable.ic_home_corner_white, R.drawable.ic_home_boun_white, R.drawable.ic_home_double_white};
    private int[] recentIcons = {R.drawable.ic_white_a3, R.drawable.ic_white_a6, R.drawable.ic_white_a9, R.drawable.ic_white_a12, R.drawable.ic_white_a15, R.drawable.ic_white_a18, R.drawable.ic_white_a21, R.drawable.ic_white_a24, R.drawable.ic_white_a27, R.drawable.ic_white_a30, R.drawable.ic_white_a33, R.drawable.ic_white_a36, R.drawable.ic_white_a39, R.drawable.ic_white_a42, R.drawable.ic_white_a45, R.drawable.ic_recent_a19_white, R.drawable.ic_recent_star_white, R.drawable.ic_recent_eyes_white, R.drawable.ic_recent_line_white, R.drawable.ic_recent_corner_white, R.drawable.ic_recent_boun_white, R.drawable.ic_recent_double_white};

    /**
     * Reads every bar setting from the "app" preferences, using the same defaults as the fields,
     * and then applies the height. It only updates fields and the current barView, so icon, layout
     * and placement changes show up after the next buildNavigationBar.
     */
    private void loadSettings() {
        SharedPreferences sharedPreferences = getSharedPreferences("app", MODE_PRIVATE);
        barEnabled = sharedPreferences.getBoolean("switchOn", true);
        vibrateEnabled = sharedPreferences.getBoolean("isVibrate", false);
        autoHideEnabled = sharedPreferences.getBoolean("isAutoHide", false);
        int savedHeight = sharedPreferences.getInt("sbHeight", 32);
        bgColor = sharedPreferences.getInt("colorBg", Color.argb(85, 0, 0, 0));
        buttonColor = sharedPreferences.getInt("colorBtn", Color.WHITE);
        isTop = sharedPreferences.getBoolean("isTop", false);
        isReverseBtn = sharedPreferences.getBoolean("isReverseBtn", false);
        iconStyle = sharedPreferences.getInt("isIcon", 0);
        barPosition = sharedPreferences.getInt("isPosition", 0);
        Log.e("TAG", "colorBg  ==============================>" + bgColor);
        Log.e("TAG", "colorBtn  ==============================>" + buttonColor);
        Log.e("sbHeight", "colorBtn  ==============================>" + savedHeight);
        // Runs last because it also resizes barView when that exists. On first connect barView is
        // still null, so only barHeight is stored, and buildNavigationBar applies it.
        applyBarHeight(savedHeight);
    }

    /**
     * Shows the bar when show is true, or starts the slide-out hide when it is false. The hide
     * finishes in BarAnimatorListener, which collapses the bar to a strip.
     */
    private void animateBar(boolean show) {
        if (show) {
            // A show request that arrives during a running hide is dropped; the hide completes and
            // the bar stays collapsed.
            if (!isHiding) {
                Log.e("BottomAnim", "displayNavigationBar: ");


                // Undoes what BarAnimatorListener.onAnimationEnd did: makes the content visible
                // again and restores the background color.
                backButton.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                recentButton.setVisibility(View.VISIBLE);
                emojiView1.setVisibility(View.VISIBLE);
                emojiView2.setVisibility(View.VISIBLE);
                emojiView3.setVisibility(View.VISIBLE);
                emojiView4.setVisibility(View.VISIBLE);
                wallPaperView.setVisibility(View.VISIBLE);
                barView.setBackgroundColor(bgColor);

                Log.e("displayNavigationBar", "displayNavigationBar: isNeedToUsesetNav " + ColorPrefs.getBoolean(NavigationBarService.this, "isNeedToUseSetNav"));

                // Once after auto-hide is turned off, the whole bar is rebuilt instead of only
                // having its height restored.
                if (needSetupRefresh) {
                    needSetupRefresh = false;
                    Log.e("displayNavigationBar", "displayNavigationBar: isNeedToUsesetNav");
                    buildNavigationBar();
                } else {
                    Log.e("displayNavigationBar", "displayNavigationBar: isNeedToUsesetNav Not");

                    // Restores the full height from barHeight, replacing the 25 or 6 dp strip
                    // height left by the hide.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barView.getLayoutParams();
                    layoutParams.height = (int) DensityUtils.dpToPx(barHeight, NavigationBarService.this);
                }
                Log.e("ActionbarHeight", "onAnimationEnd: IF " + barView.getLayoutParams().height);
                // Restarts the three-second countdown; it does nothing while auto-hide is off.
                scheduleHide(3000);
            }
        } else if (!isHiding) {
            // Set before the animation starts, so further hide or show requests are ignored until
            // onAnimationEnd clears it.
            isHiding = true;
            // A top bar slides up by its own height and a bottom bar slides down by it. For
            // example, a bar 96 px tall ends at translationY -96 at the top, or +96 at the bottom.
            if (isTop) {
                Log.e("BottomAnim", "displayNavigationBar: ===> Top");
                barView.animate().translationY(-barView.getHeight()).setListener(new BarAnimatorListener(NavigationBarService.this));
                Log.e("BottomAnimHeight", "onAnimationEnd: IF " + barView.getHeight());

            } else {
                Log.e("BottomAnim", "displayNavigationBar: ===> Bottom");
                barView.animate().translationY(barView.getHeight()).setListener(new BarAnimatorListener(NavigationBarService.this));
                Log.e("BottomAnimHeight", "onAnimationEnd: ELSE " + barView.getHeight());
            }

        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        String key;

        // Only events from this app's own package are handled; events with no package name and
        // events from any other package return at once.
        if (event == null || event.getPackageName() == null || !event.getPackageName().equals("navbar.customenav.assistivetouch.navigation.back.home")) {
            return;
        }

        // The app sends settings changes as "key,value" in the content description
        CharSequence contentDescription = event.getContentDescription();
        if (contentDescription != null) {
            Log.e("contentDescription", "contentDescription ===> " + contentDescription.toString());

            // The key is the text before the first comma, and each case reads its value from
            // element 1 of the same split.
            key = contentDescription.toString().split(",")[0];


            Log.e("TAG", "str ===> " + key);
            Log.e("TAG", "str ===> " + key.hashCode());

            boolean switchOn = false;
            char c = 65535;
            // Maps the key to a code from 0 to 12 by its hashCode. The equals call inside each
            // case decides the match, so another string with the same hash leaves c unchanged.
            switch (key.hashCode()) {
                case -845857342:
                    if (key.equals("WallPaper")) {
                        c = 12;
                        break;
                    }
                    break;
                case -628852743:
                    if (key.equals("colorBtn")) {
                        c = 5;
                        break;
                    }
                    break;
                case -128467739:
                    if (key.equals("isVibrate")) {
                        c = 2;
                        break;
                    }
                    break;
                case -85277645:
                    if (key.equals("switchOn")) {
                        c = 0;
                        break;
                    }
                    break;
                case -45465485:
                    if (key.equals("isPosition")) {
                        c = 9;
                        break;
                    }
                    break;

                case 96632902:
                    if (key.equals("emoji")) {
                        c = 10;
                        break;
                    }
                    break;
               case 2072749489:
                    if (key.equals("Effect")) {
                        c = 11;
                        break;
                    }
                    break;

                case 100479947:
                    if (key.equals("isTop")) {
                        c = 7;
                        break;
                    }
                    break;
                case 645097179:
                    if (key.equals("isAutoHide")) {
                        c = 3;
                        break;
                    }
                    break;
                case 949545736:
                    if (key.equals("colorBg")) {
                        c = 4;
                        break;
                    }
                    break;
                case 1793545302:
                    if (key.equals("sbHeight")) {
                        c = 1;
                        break;
                    }
                    break;
                case -1180428093:
                    if (key.equals("isIcon")) {
                        c = 8;
                        break;
                    }
                    break;
                case 1389047012:
                    if (key.equals("isReverseBtn")) {
                        c = 6;
                        break;
                    }
                    break;

            }

            // The char literals below are the same values as the codes set above: '\b' is 8
            // (isIcon), '\t' is 9 (isPosition), '\n' is 10 (emoji), '\f' is 12 (WallPaper).
            switch (c) {
                // Does work only when the state changes. Turning the bar on reloads settings and
                // shows it; turning it off hides the overlay and cancels any pending hide. The
                // value is saved either way.
                case 0:
                    switchOn = contentDescription.toString().split(",")[1].equals("true");
                    Log.e("onSwitched", "From MainActivity: Z" + switchOn);
                    Log.e("onSwitched", "From NavigationService: Z" +barEnabled);

                    if (barEnabled != switchOn) {
                        if (switchOn) {
                            Log.e("onSwitched", "onAccessibilityEvent: On");
                            // Reloads the stored settings first, so the bar that reappears uses
                            // the current colors, height and flags.
                            loadSettings();
                            barLayout.setVisibility(View.VISIBLE);
                            barView.setVisibility(View.VISIBLE);
                            animateBar(true);
                        } else {
                            Log.e("onSwitched", "onAccessibilityEvent: Off");
                            barLayout.setVisibility(View.GONE);
                            barView.setVisibility(View.INVISIBLE);
                            if (hideHandler != null)
                                hideHandler.removeCallbacks(hideRunnable);
                        }
                        barEnabled = switchOn;
                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("switchOn", barEnabled).apply();
                    return;


                // Applies the new height at once, shows the bar if it is collapsed so the change
                // can be seen, restarts the countdown, and saves the value.
                case 1:
                    int height_value = Integer.parseInt(contentDescription.toString().split(",")[1]);
                    applyBarHeight(height_value);
                    // isShown is false while the buttons are invisible after a hide, so here and
                    // in the cases below it serves as the test for a collapsed bar.
                    if (!backButton.isShown()) {
                        Log.e("sbHeight", "onAccessibilityEvent: ===> vBackIsNotShown");
                        animateBar(true);
                    }
                    scheduleHide(3000);

                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("sbHeight", height_value).apply();
                    return;
                // Only stored; vibrate reads the field on the next button down.
                case 2:
                    vibrateEnabled = contentDescription.toString().split(",")[1].equals("true");
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isVibrate", vibrateEnabled).apply();
                    return;
                // scheduleHide runs before the check, so turning auto-hide on starts the countdown
                // right away. Turning it off marks the bar for a rebuild, shows it, and cancels
                // any pending hide.
                case 3:
                    autoHideEnabled = contentDescription.toString().split(",")[1].equals("true");
                    scheduleHide(3000);
                    Log.e("AutoHideOrNot", "onAccessibilityEvent: " + autoHideEnabled);
                    if (!autoHideEnabled) {
                        ColorPrefs.putBoolean(this, "isNeedToUseSetNav", true);
                        needSetupRefresh = true;
                        animateBar(true);
                        if (hideHandler != null)
                            hideHandler.removeCallbacks(hideRunnable);

                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isAutoHide", autoHideEnabled).apply();
                    return;
                // Choosing a background color leaves wallpaper and emoji modes. The overlay is
                // then rebuilt, and buildNavigationBar applies bgColor to the new barView.
                case 4:
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isWall", false).apply();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isSave", false).apply();
                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    // Removing the window and nulling both references makes buildNavigationBar
                    // create and add a new window; that is how gravity and window parameters get
                    // applied again.
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {
                        barLayout.removeAllViews();
                        barLayout = null;
                    }
                    scheduleHide(3000);
                    bgColor = Integer.parseInt(contentDescription.toString().split(",")[1]);

                    barView.setBackgroundColor(bgColor);
                    buildNavigationBar();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("colorBg", bgColor).apply();
                    return;
                // Recolors the current buttons in place without a rebuild, using the same filter
                // and alpha rules as buildNavigationBar.
                case 5:
                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    buttonColor = Integer.parseInt(contentDescription.toString().split(",")[1]);
                    backButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    backButton.setAlpha(Color.alpha(buttonColor) / 255.0f);
                    homeButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    homeButton.setAlpha(Color.alpha(buttonColor) / 255.0f);
                    recentButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    recentButton.setAlpha(Color.alpha(buttonColor) / 255.0f);
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("colorBtn", buttonColor).apply();
                    return;
                // Needs no new window: buildNavigationBar reuses barLayout, inflates the layout
                // again and swaps which views back and recent are bound to.
                case 6:
                    isReverseBtn = contentDescription.toString().split(",")[1].equals("true");
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isReverseBtn", isReverseBtn).apply();
                    buildNavigationBar();
                    return;

                // Gravity is set only when a window is created, so the window is removed and built
                // anew. If wallpaper mode is on and an image path is stored, the background first
                // falls back to the default translucent black.
                case 7:
                    isTop = contentDescription.toString().split(",")[1].equals("true");


                    // The image path lives in the "AppSharedPref" preferences under "ImagePath",
                    // not in "app".
                    if ((getSharedPreferences("app", MODE_PRIVATE).getBoolean("isWall", false)) && (getSharedPreferences("AppSharedPref", MODE_MULTI_PROCESS).getString("ImagePath", null)) != null) {
                        bgColor = Color.argb(85, 0, 0, 0);
                        getSharedPreferences("app", MODE_PRIVATE).edit().putInt("colorBg", bgColor).apply();
                        Log.e("CalledWallpaper", "onAccessibilityEvent: Called Wallpaper");
                        if (wallPaperView.getVisibility() == View.GONE) {
                            wallPaperView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!backButton.isShown()) {
                        Log.e("vBackIsShown", "onAccessibilityEvent: ");
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {
                        barLayout.removeAllViews();
                        barLayout = null;
                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isTop", isTop).apply();
                    buildNavigationBar();
                    return;
                // Code 8, "isIcon": the value becomes the icon index for all three arrays, so it
                // must lie from 0 to 21 for the rebuild to succeed.
                case '\b':
                    iconStyle = Integer.parseInt(contentDescription.toString().split(",")[1]);
                    Log.e("TAG", "icon_position ==> " + iconStyle);
                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {

                        barLayout.removeAllViews();
                        barLayout = null;
                    }
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("isIcon", iconStyle).apply();
                    buildNavigationBar();
                    return;
                // Code 9, "isPosition": the rebuild inflates the layout chosen by the new
                // barPosition; the field is set before buildNavigationBar reads it.
                case '\t':
                    barPosition = Integer.parseInt(contentDescription.toString().split(",")[1]);
                    Log.e("TAG", "change_position ==> " + barPosition);
                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {

                        barLayout.removeAllViews();
                        barLayout = null;
                    }
                    buildNavigationBar();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("isPosition", barPosition).apply();
                    return;

                // Code 10, "emoji": turns on emoji mode by setting isSave and clearing isWall and
                // isEffect, so the rebuild calls setEmoji.
                case '\n':
                    Log.e("EmojiSection", "onAccessibilityEvent: EmojiSection");
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isWall", false).apply();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isEffect", false).apply();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isSave", true).apply();

                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {

                        barLayout.removeAllViews();
                        barLayout = null;
                    }

                    buildNavigationBar();
                    return;
                // Effect mode: sets isEffect and clears the other two modes, so playEffect plays
                // an animation after each button tap.
                case 11:
                    Log.e("CalledWallpaper", "onAccessibilityEvent: Called Effect");
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isWall", false).apply();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isEffect", true).apply();

                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isSave", false).apply();

                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {

                        barLayout.removeAllViews();
                        barLayout = null;
                    }
                    buildNavigationBar();

                    return;
                // Code 12, "WallPaper": turns on wallpaper mode and resets the background to the
                // default translucent black, so the rebuild calls applyWallpaper.
                case '\f':
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isWall", true).apply();
                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isEffect", false).apply();

                    getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("isSave", false).apply();
                    bgColor = Color.argb(85, 0, 0, 0);
                    getSharedPreferences("app", MODE_PRIVATE).edit().putInt("colorBg", bgColor).apply();
                    Log.e("CalledWallpaper", "onAccessibilityEvent: Called Wallpaper");
                    if (wallPaperView.getVisibility() == View.GONE) {
                        wallPaperView.setVisibility(View.VISIBLE);
                    }
                    if (!backButton.isShown()) {
                        animateBar(true);
                    }
                    scheduleHide(3000);
                    if (windowManager != null) {
                        windowManager.removeView(barLayout);
                        windowManager = null;
                    }
                    if (barLayout != null) {

                        barLayout.removeAllViews();
                        barLayout = null;
                    }
                    buildNavigationBar();
                    return;

                default:
                    return;
            }

        }
    }

    public void onInterrupt() {
    }

    public boolean onUnbind(Intent intent) {
        // Drops any pending hide, so HideBarRunnable does not run after the system unbinds the
        // service.
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        return super.onUnbind(intent);
    }

    public void onDestroy() {
        super.onDestroy();
        barLayout.removeAllViews();
        // The overlay window goes with the service; pending hides were dropped in onUnbind.
        if (windowManager != null) {
            windowManager.removeView(barLayout);
        }
    }

    /**
     * Decodes the file at the path stored under "ImagePath" in "AppSharedPref" into the wallpaper
     * view, and clears the view when no file exists at that path.
     */
    private void loadWallpaperFile() {

        String imagePath = getSharedPreferences("AppSharedPref", MODE_MULTI_PROCESS).getString("ImagePath", "");
        Log.e("WallpaperFile", "wallPaperSet: " + imagePath);
        File imageFile = new File(imagePath);
        Log.e("WallpaperFile", "wallPaperSet: " + imageFile.toString());
        if (imageFile.exists()) {
            wallPaperView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));

        } else {
            wallPaperView.setImageBitmap(null);
        }
    }

    /**
     * Order matters: the detector must exist before the bar can receive touches, and settings must
     * be loaded because buildNavigationBar reads the fields they fill.
     */
    protected void onServiceConnected() {
        gestureDetector = new GestureDetector(this, new GestureTouchListener(this));
        loadSettings();
        buildNavigationBar();
        Log.e("onServiceConnected", "onServiceConnected: ");
    }

    /**
     * Handles touches on barView only. A down records which button the finger is on, highlights it
     * and vibrates; the matching up fires that button's global action unless onLongClick marked
     * the press as long. Returning false on down and up lets the view's own touch handling run,
     * and that handling is what reports long clicks to onLongClick.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int[] o = new int[2];
        Rect r = new Rect();
        int id = view.getId();
        if (id == R.id.llMain) {
            Log.e("TAG", "motionEvent.getAction() ==> " + motionEvent.getAction());
            int action = motionEvent.getAction();
            // Every action other than down and up only feeds the gesture detector and is consumed.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                } else {

                    // The press duration is only logged; no decision depends on it.
                    touchUpTime = System.currentTimeMillis();
                    touchDuration = touchUpTime - touchDownTime;
                    Log.e("AVERAGETIME", "onTouch: " + touchDuration);

                    // An up that ends a fling is consumed by the detector and handled in
                    // GestureTouchListener, so the button hit tests run only when the detector did
                    // not consume it.
                    if (!gestureDetector.onTouchEvent(motionEvent)) {
                        // With the bar shown, the raw touch point is tested against back, then
                        // home, then recent. Each rectangle comes from the view's screen position
                        // and size; for example, a 120 × 64 px button at (40, 2200) covers x 40 to
                        // 160 and y 2200 to 2264.
                        if (backButton.isShown() && touchActive) {
                            Log.e("ClickButton", "Home button Clicked ==> ");
                            backButton.getLocationOnScreen(o);
                            r.set(o[0], o[1], o[0] + backButton.getWidth(), o[1] + backButton.getHeight());

                            if (r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {

                                // isLongPress is set by onLongClick during the same press, so a
                                // long press suppresses the back action but still plays the
                                // effect; home and recent follow the same rule.
                                if (!ColorPrefs.getBoolean(this, "isLongPress")) {
                                    performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                                playEffect();
                            } else {
                                Log.e("ClickButton", "Home button Clicked ==> ");
                                homeButton.getLocationOnScreen(o);
                                r.set(o[0], o[1], o[0] + homeButton.getWidth(), o[1] + homeButton.getHeight());
                                if (r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {

                                    if (ColorPrefs.getBoolean(this, "isLongPress")) {
                                        playEffect();

                                    } else {
                                        performGlobalAction(GLOBAL_ACTION_HOME);
                                        playEffect();
                                    }

                                } else {
                                    recentButton.getLocationOnScreen(o);
                                    r.set(o[0], o[1], o[0] + recentButton.getWidth(), o[1] + recentButton.getHeight());
                                    if (r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                                        if (!ColorPrefs.getBoolean(this, "isLongPress")) {
                                            performGlobalAction(GLOBAL_ACTION_RECENTS);
                                        }
                                        playEffect();
                                    } else if (touchActive && !actionTriggered) {
                                        animateBar(false);
                                        touchActive = false;
                                    }
                                }
                            }
                        } else if (!backButton.isShown() && touchActive) {
                            Log.e("ClickButton", "Recent button Clicked ==> ");
                            animateBar(true);
                            touchActive = false;
                        }
                    }
                    // Clears the pressed highlight from the three buttons and their containers,
                    // then sets the icons of the current style again.
                    backButton.setImageResource(0);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setBackgroundResource(0);

                    homeButton.setImageResource(0);
                    homeButton.setBackgroundColor(Color.TRANSPARENT);
                    homeButton.setBackgroundResource(0);

                    recentButton.setImageResource(0);
                    recentButton.setBackgroundColor(Color.TRANSPARENT);
                    recentButton.setBackgroundResource(0);

                    rlBack.setBackground(null);
                    rlHome.setBackground(null);
                    rlRecent.setBackground(null);

                    backButton.setImageResource(backIcons[iconStyle]);
                    homeButton.setImageResource(homeIcons[iconStyle]);
                    recentButton.setImageResource(recentIcons[iconStyle]);
                    // Every up restarts the hide countdown.
                    scheduleHide(3000);
                }
            } else {


                touchDownTime = System.currentTimeMillis();

                TypedArray styledAttributes = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                styledAttributes.getResourceId(0, 0);
                styledAttributes.recycle();
                // Lets GestureTouchListener act on a fling that starts with this down.
                touchActive = true;

                gestureDetector.onTouchEvent(motionEvent);
                // On a collapsed bar the down only feeds the detector; no button hit test or
                // highlight happens.
                if (!backButton.isShown()) {
                    return false;
                }

                backButton.getLocationOnScreen(o);
                r.set(o[0], o[1], o[0] + backButton.getWidth(), o[1] + backButton.getHeight());
                if (r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    Log.e("ClickButton", "back button Clicked ==> 1");

                    // A down on back disarms the long-press app list and clears any long-press
                    // mark left from an earlier press.
                    longPressPending = false;
                    ColorPrefs.putBoolean(this, "isLongPress", false);
                    vibrate();
                    backButton.setBackgroundResource(R.color.color_click);

                    actionTriggered = true;
                } else {

                    homeButton.getLocationOnScreen(o);
                    r.set(o[0], o[1], o[0] + homeButton.getWidth(), o[1] + homeButton.getHeight());
                    if (r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                        Log.e("ClickButton", "back button Clicked ==> 2");

                        ColorPrefs.putBoolean(this, "isLongPress", false);
                        // A down on home sends a broadcast with the action "ListOfApplication" and
                        // arms longPressPending, so holding it opens the app list.
                        sendBroadcast(new Intent("ListOfApplication"));

                        longPressPending = true;
                        vibrate();

                        homeButton.setBackgroundResource(R.color.color_click);
                        actionTriggered = true;

                    } else {
                        recentButton.getLocationOnScreen(o);
                        r.set(o[0], o[1], o[0] + recentButton.getWidth(), o[1] + recentButton.getHeight());
                        if (r.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                            Log.e("ClickButton", "back button Clicked ==> 3");

                            longPressPending = false;
                            ColorPrefs.putBoolean(this, "isLongPress", false);
                            vibrate();

                            recentButton.setBackgroundResource(R.color.color_click);
                            actionTriggered = true;
                        } else {
                            // The down missed all three buttons, so the matching up may hide the
                            // bar.
                            actionTriggered = false;
                        }
                    }

                }
                scheduleHide(3000);
            }
        }
        return false;
    }

    /**
     * Runs only in effect mode. It rebuilds the bar first so the effect plays in freshly bound
     * views, then loads the animation named under "NavEffect" in the "myeffect" preferences as an
     * asset; a stored name x loads x.json.
     */
    private void playEffect() {

        if(getSharedPreferences("app", MODE_PRIVATE).getBoolean("isEffect",false)){

            emojiView1.setVisibility(View.INVISIBLE);
            emojiView2.setVisibility(View.INVISIBLE);
            emojiView3.setVisibility(View.INVISIBLE);
            emojiView4.setVisibility(View.INVISIBLE);
            buildNavigationBar();

            SharedPreferences emojipref = getSharedPreferences("myeffect", MODE_MULTI_PROCESS);
            if (emojipref != null) {


                // Looked up again because the rebuild replaced the views that the field pointed
                // to.
                effectView = barLayout.findViewById(R.id.animation_view);
                String effectName = emojipref.getString("NavEffect","");
                effectView.setAnimation(effectName + ".json");

                // The effect view is only visible while its animation runs
                effectView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                        effectView.setVisibility(View.VISIBLE);
                    }
                    @Override public void onAnimationEnd(Animator animation) {
                        effectView.setVisibility(View.GONE);
                    }
                    @Override public void onAnimationCancel(Animator animation) {}
                    @Override public void onAnimationRepeat(Animator animation) {}
                });
                // Lottie starts only a shown view; the listener hides it again at the end
                effectView.setVisibility(View.VISIBLE);
                effectView.playAnimation();

            }

        }

    }

    /**
     * Marks the press as long for the up that follows in onTouch. Only when the down landed on
     * home does it open ListOfApplication, which needs FLAG_ACTIVITY_NEW_TASK because it is
     * started from a service. Returning false leaves the long click unconsumed.
     */
    public boolean onLongClick(final View view) {
        ColorPrefs.putBoolean(this, "isLongPress", true);
        if (longPressPending) {

            Log.e("isHomeLongPressed", "onLongClick: ");


            longPressPending = false;
            Intent intent = new Intent(this, ListOfApplication.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
        return false;
    }

    /**
     * Counts setEmoji calls; the count is only logged.
     */
    int emojiCount = 0;

    /**
     * In wallpaper or effect mode the four emoji views are hidden. Otherwise they are shown at 22
     * sp with the strings stored under "Emoji1" to "Emoji4", and a missing key gives empty text.
     */
    private void setEmoji() {
        Log.e("lalalala", "setEmoji: " + emojiCount);
        emojiCount++;
        SharedPreferences emojipref = getSharedPreferences("Emoji", MODE_MULTI_PROCESS);
        if (emojipref != null) {

            if ((getSharedPreferences("app", MODE_PRIVATE).getBoolean("isWall", false)) || (getSharedPreferences("app", MODE_PRIVATE).getBoolean("isEffect", false))) {

                emojiView1.setVisibility(View.INVISIBLE);
                emojiView2.setVisibility(View.INVISIBLE);
                emojiView3.setVisibility(View.INVISIBLE);
                emojiView4.setVisibility(View.INVISIBLE);

            } else {
                Log.e("EmojiClarification" , "setEmoji: In SetEmoji");
                emojiView1.setVisibility(View.VISIBLE);
                emojiView2.setVisibility(View.VISIBLE);
                emojiView3.setVisibility(View.VISIBLE);
                emojiView4.setVisibility(View.VISIBLE);
                emojiView1.setTextSize(22);
                emojiView2.setTextSize(22);
                emojiView3.setTextSize(22);
                emojiView4.setTextSize(22);

                String Name1 = emojipref.getString("Emoji1","");
                String Name2 = emojipref.getString("Emoji2","");
                String Name3 = emojipref.getString("Emoji3","");
                String Name4 = emojipref.getString("Emoji4","");

                Log.e("SharedEmoji", "setEmoji: "+Name1+" " + Name2 + " " +Name3 + " " + Name4);

                emojiView1.setText(Name1);
                emojiView2.setText(Name2);
                emojiView3.setText(Name3);
                emojiView4.setText(Name4);
            }

        }
    }

    /**
     * Restarts the countdown that calls animateBar(false) after delayMillis milliseconds. It only
     * ever runs while auto-hide is enabled. Removing the old callback first keeps at most one hide
     * pending.
     */
    private void scheduleHide(int delayMillis) {
        if (autoHideEnabled) {
            try {
                // The handler is bound to the main looper, so animateBar and the view changes that
                // follow from it run on the UI thread.
                if (hideHandler == null) {
                    hideHandler = new Handler(getMainLooper());
                } else {
                    hideHandler.removeCallbacks(hideRunnable);
                }
                hideHandler.postDelayed(hideRunnable, delayMillis);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Stores the dp height and, when the bar exists, converts it to pixels and sets it on barView.
     * Before the first build barView is null and only the field changes.
     */
    private void applyBarHeight(int height) {

        barHeight = height;
        Log.e("DefaultHeight", "setLayoutparamsToView: " + barHeight);
        if (barView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barView.getLayoutParams();
            layoutParams.height = (int) DensityUtils.dpToPx(barHeight, this);
            Log.e("layoutHeight", "setLayoutparamsToView: " + layoutParams.height);
            barView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Creates and adds the overlay window when barLayout is null, and otherwise empties the
     * existing one. It then inflates the layout chosen by barPosition, binds the views, applies
     * icons, colors, height and visibility, and turns on emoji or wallpaper content from the "app"
     * flags. Window parameters, including top or bottom gravity, are set only on creation, so
     * callers that change them remove the window first.
     */
    private void buildNavigationBar() {

        int windowType;
        LayoutParams layoutParams;
        Log.e("LayoutNavigation", "setNavigationBarLayout: Layout");

        // Fetched again on every call, which refills the reference that the settings handlers set
        // to null.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (barLayout != null) {
            barLayout.removeAllViews();
        } else {
            barLayout = new FrameLayout(this);
            // Below API 26, except on API 25, the bar uses a toast-type window; API 25 and API 26
            // and higher take the other branch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                layoutParams = new LayoutParams();
                if (isTop) {
                    layoutParams.gravity = Gravity.TOP;

                } else {
                    layoutParams.gravity = Gravity.BOTTOM;

                }
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.windowAnimations = android.R.style.Animation_Toast;
                layoutParams.type = LayoutParams.TYPE_TOAST;
                // FLAG_NOT_FOCUSABLE keeps key input with the app underneath, FLAG_NOT_TOUCH_MODAL
                // passes touches outside the bar through, and FLAG_LAYOUT_NO_LIMITS lets the
                // window extend past the screen edges.
                layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams.format = PixelFormat.TRANSLUCENT;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // TYPE_ACCESSIBILITY_OVERLAY is the window type an accessibility service can
                    // add on its own, without the overlay permission.
                    windowType = LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
                } else {
                    windowType = LayoutParams.TYPE_PHONE;
                }
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, windowType, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
                if (isTop) {

                    layoutParams.gravity = Gravity.TOP;
                } else {

                    layoutParams.gravity = Gravity.BOTTOM;
                }
            }
            // If adding the window fails, the method returns before inflating anything, so the
            // view fields keep whatever an earlier build left in them.
            if (windowManager != null) {
                try {
                    windowManager.addView(barLayout, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            // Positions 0 to 5 each have a layout of their own; every other value uses action_bar.
            // Each layout must contain all the ids looked up below.
            if (barPosition == 0) {

                inflater.inflate(R.layout.action_bar_back_view0, barLayout);

            } else if (barPosition == 1) {
                inflater.inflate(R.layout.action_bar_back_view1, barLayout);


            } else if (barPosition == 2) {

                inflater.inflate(R.layout.action_bar_home_view2, barLayout);


            } else if (barPosition == 3) {

                inflater.inflate(R.layout.action_bar_home_view3, barLayout);


            } else if (barPosition == 4) {
                inflater.inflate(R.layout.action_bar_recent_view4, barLayout);

            } else if (barPosition == 5) {

                inflater.inflate(R.layout.action_bar_recent_view5, barLayout);


            } else{

                inflater.inflate(R.layout.action_bar, barLayout);
            }


            // With isReverseBtn set, backButton is bound to the vRecent view and recentButton to
            // vBack. Since onTouch fires actions by field, the back action then follows the view
            // in the recent slot.
            this.backButton = barLayout.findViewById(isReverseBtn ? R.id.vRecent : R.id.vBack);
            this.homeButton = barLayout.findViewById(R.id.vHome);
            this.recentButton = barLayout.findViewById(isReverseBtn ? R.id.vBack : R.id.vRecent);
            this.wallPaperView = barLayout.findViewById(R.id.wallPaper);
            this.effectView = barLayout.findViewById(R.id.animation_view);

            rlBack = barLayout.findViewById(isReverseBtn ? R.id.rl_recent : R.id.rl_back);
            rlHome = barLayout.findViewById(R.id.rl_home);
            rlRecent = barLayout.findViewById(isReverseBtn ? R.id.rl_back : R.id.rl_recent);

            this.emojiView1 = barLayout.findViewById(R.id.emoji1);
            this.emojiView2 = barLayout.findViewById(R.id.emoji2);
            this.emojiView3 = barLayout.findViewById(R.id.emoji3);
            this.emojiView4 = barLayout.findViewById(R.id.emoji4);


            // Indexes all three arrays with the same iconStyle, which therefore has to be from 0
            // to 21.
            backButton.setImageResource(backIcons[iconStyle]);
            homeButton.setImageResource(homeIcons[iconStyle]);
            recentButton.setImageResource(recentIcons[iconStyle]);


            // MULTIPLY tints the white icons toward buttonColor, and the color's alpha channel
            // sets the view alpha, because a color filter alone does not fade the view.
            backButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            backButton.setAlpha(Color.alpha(buttonColor) / 255.0f);

            homeButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            homeButton.setAlpha(Color.alpha(buttonColor) / 255.0f);

            recentButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            recentButton.setAlpha(Color.alpha(buttonColor) / 255.0f);


            barView = barLayout.findViewById(R.id.llMain);
            // Listeners go on barView alone. The buttons have none of their own; which button was
            // touched is computed from coordinates in onTouch.
            barView.setOnTouchListener(this);
            barView.setOnLongClickListener(this);
            barView.setBackgroundColor(bgColor);
            barView.invalidate();
            // A disabled bar stays in the window but is gone, and the countdown is not started for
            // it.
            if (!barEnabled) {
                barView.setVisibility(View.GONE);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barView.getLayoutParams();
            params.height = (int) DensityUtils.dpToPx(barHeight, this);
            barView.setLayoutParams(params);
            // The effect view stays gone until playEffect shows it for a single animation.
            effectView.setVisibility(View.GONE);


            Log.e("CheckModes", "setNavigationBarLayout: " + ColorPrefs.getBoolean(this, "isSave"));
            Log.e("CheckModes", "setNavigationBarLayout: " + ColorPrefs.getBoolean(this, "isWall"));

            // isSave is the emoji-mode flag, set by the "emoji" event and cleared by the color,
            // effect and wallpaper events.
            if (getSharedPreferences("app", MODE_PRIVATE).getBoolean("isSave", false)) {
                setEmoji();
            }
            Log.e("checkWallFlag", "displayNavigationBar: " + ColorPrefs.getBoolean(this, "isWall"));
            // Wallpaper mode shows the stored image behind the buttons instead of the plain color.
            if (getSharedPreferences("app", MODE_PRIVATE).getBoolean("isWall", false)) {
                applyWallpaper();
            }
            if (barEnabled) {
                scheduleHide(3000);
            }

        }
    }

    /**
     * Shows the wallpaper view and hides the emoji and effect views. It then loads the image file
     * one second later on the calling thread's looper. The condition accepts effect mode too,
     * though buildNavigationBar calls this only when isWall is set.
     */
    private void applyWallpaper() {
        Log.e("setWallPaperBoolean", "setWallPaper: InSetWallPaper");
        Log.e("setWallPaperBoolean", "setWallPaper Boolean: " + ColorPrefs.getBoolean(this, "isWall"));

        if ((getSharedPreferences("app", MODE_PRIVATE).getBoolean("isWall", false)) || (getSharedPreferences("app", MODE_PRIVATE).getBoolean("isEffect", false))) {
            Log.e("CheckCondition", "setWallPaper: inCondition if");

            wallPaperView.setVisibility(View.VISIBLE);
            emojiView1.setVisibility(View.INVISIBLE);
            emojiView2.setVisibility(View.INVISIBLE);
            emojiView3.setVisibility(View.INVISIBLE);
            emojiView4.setVisibility(View.INVISIBLE);
            effectView.setVisibility(View.GONE);


            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWallpaperFile();
                }
            }, 1000);
        }

    }

    /**
     * Vibrates for 100 ms when vibration is enabled. On API 26 and higher it uses a one-shot
     * effect at the default amplitude.
     */
    private void vibrate() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(100);
                }
            }
        }
    }

    /**
     * Turns flings reported by GestureCallback into show or hide. A fling away from the bar's
     * screen edge shows it and a fling toward that edge hides it, so for a bottom bar up shows and
     * down hides, and for a top bar the reverse. Other directions are consumed with no effect, and
     * all flings are ignored with false unless touchActive is set.
     */
    class GestureTouchListener extends GestureCallback {
        GestureTouchListener(NavigationBarService service) {
        }


        @Override
        public boolean onGesture(GestureDirection direction) {
            if (!touchActive) {
                return false;
            }
            if (isTop) {
                if (direction == GestureDirection.down) {
                    Log.e("ENUMTYPE", "isEnumTypeDown: ");
                    animateBar(true);
                    touchActive = false;
                    actionTriggered = false;
                }
                if (direction != GestureDirection.up) {
                    return true;
                }
            } else {
                if (direction == GestureDirection.up) {
                    Log.e("ENUMTYPE", "isEnumTypeUp: ");
                    animateBar(true);
                    touchActive = false;
                    actionTriggered = false;
                }
                if (direction != GestureDirection.down) {
                    return true;
                }
            }
            // Reached only for the hiding direction: down for a bottom bar, up for a top bar.
            Log.e("ENUMTYPE", "isEnumTypeUp: ");
            animateBar(false);
            touchActive = false;
            actionTriggered = false;
            return true;
        }
    }

    /**
     * Posted by scheduleHide on the main looper. Any Throwable from animateBar is printed rather
     * than passed on to the looper.
     */
    class HideBarRunnable implements Runnable {

        final NavigationBarService service;

        HideBarRunnable(NavigationBarService service) {
            this.service = service;
        }

        public void run() {
            try {
                animateBar(false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Finishes a hide once the slide ends. It makes the content invisible and the background
     * transparent, resets the translation so the collapsed bar sits at its edge again, and shrinks
     * it to a strip that stays touchable, so onTouch can bring the bar back.
     */
    class BarAnimatorListener implements Animator.AnimatorListener {
        final NavigationBarService context;

        BarAnimatorListener(NavigationBarService service) {
            context = service;
        }

        public void onAnimationEnd(Animator animator) {

            backButton.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.INVISIBLE);
            recentButton.setVisibility(View.INVISIBLE);
            emojiView1.setVisibility(View.INVISIBLE);
            emojiView2.setVisibility(View.INVISIBLE);
            emojiView3.setVisibility(View.INVISIBLE);
            emojiView4.setVisibility(View.INVISIBLE);
            effectView.setVisibility(View.INVISIBLE);
            wallPaperView.setVisibility(View.INVISIBLE);

            barView.setBackgroundColor(Color.TRANSPARENT);
            // The slide moved the bar by its own height off its edge; putting translation back to
            // 0 keeps the now-invisible strip inside the window where a finger can reach it.
            barView.setTranslationY(0f);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barView.getLayoutParams();

            // Collapse to a thin touch strip while hidden
            if (DensityType.getDensityName().equals("HDPI")) {

                layoutParams.height = (int) DensityUtils.dpToPx(25, context);
                Log.e("ActionbarAnimation", "onAnimationEnd: " + "IF " + layoutParams.height);
            } else {
                layoutParams.height = (int) DensityUtils.dpToPx(6, context);
                Log.e("ActionbarAnimation", "onAnimationEnd: " + "ELSE " + layoutParams.height);

            }
            barView.setLayoutParams(layoutParams);
            // Cleared last, which lets animateBar accept show and hide requests again.
            isHiding = false;
        }

        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }
    }
}
