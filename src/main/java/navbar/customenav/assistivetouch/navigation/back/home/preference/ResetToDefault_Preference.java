/*
 * Resets the app's settings from a row in the preferences screen. Tapping the ll_reset view opens
 * a confirmation dialog. On Reset, the handler writes default values into the "app" preferences
 * and ColorPrefs, clears the AppSharedPref and Emoji files, and also clears the myeffect file if
 * effects were on. From the tapped view it announces several changes as "key,value" accessibility
 * events. It then finishes MainActivity.instance and starts a new MainActivity carrying reset
 * extras. The tapped view stays in StorageUtil.capturedView until the dialog is dismissed.
 */
package navbar.customenav.assistivetouch.navigation.back.home.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

public class ResetToDefault_Preference extends Preference {
    /**
     * Used for the dialog and for the ColorPrefs calls. The one-argument constructor does not set
     * it.
     */
    Context context;
    /**
     * Holds the "app" preferences file. It is assigned only through initPrefs, which only the
     * two-argument constructor calls.
     */
    SharedPreferences prefs;

    /**
     * This constructor and the three-argument one set context but leave prefs unset.
     */
    public ResetToDefault_Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
    /**
     * Opens the private "app" preferences through getContext(). The reset handler writes colors
     * and flags there.
     */
    private void initPrefs(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);

    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout must contain ll_reset, or this call throws.
        holder.findViewById(R.id.ll_reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.e("TAG", "click");

                // Keeps the tapped view in a static field while the dialog is open. The dialog's
                // handler announces through this same view.
                StorageUtil.capturedView = view;
                // The dialog is built on the stored context, so that context must be able to host
                // a window, such as an activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(ResetToDefault_Preference.this.context);
                builder.setMessage("Are you sure you want to reset all setting parameters to default? This will revert color and etc. to default.");
                builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Each setting is passed on through the view's content description and an accessibility event.
                        view.setContentDescription("colorBg," + Color.argb(85, 0, 0, 0));
                        // Each "key,value" description must be sent before the next one is set, or
                        // only the last one goes out. Alpha 85 on black is about 33% opacity.
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        // apply() queues the write asynchronously. Each setting uses its own
                        // editor, so each one is committed separately.
                        ResetToDefault_Preference.this.prefs.edit().putInt("colorBg", Color.argb(85, 0, 0, 0)).apply();

                        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
                        view.setContentDescription("colorBtn,-1");
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        ResetToDefault_Preference.this.prefs.edit().putInt("colorBtn", -1).apply();

                        view.setContentDescription("isTop,false");
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        ResetToDefault_Preference.this.prefs.edit().putBoolean("isTop", false).apply();

                        view.setContentDescription("isIcon,0");
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

                        ResetToDefault_Preference.this.prefs.edit().putInt("isIcon", 0).apply();
                        // These two flags and the Progress value are stored without any
                        // announcement.
                        ResetToDefault_Preference.this.prefs.edit().putBoolean("isAutoHide", false).apply();
                        ResetToDefault_Preference.this.prefs.edit().putBoolean("isVibrate", false).apply();
                        ColorPrefs.putInt(ResetToDefault_Preference.this.context, "Progress", 0);
                        // The height 32 is only announced; no preference write for it follows.
                        view.setContentDescription("sbHeight,32");
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

                        ResetToDefault_Preference.this.prefs.edit().putBoolean("isReset", true).apply();

                        ResetToDefault_Preference.this.prefs.edit().putInt("isPosition", 0).apply();
                        // clear() drops every key in that file.
                        ResetToDefault_Preference.this.context.getSharedPreferences("AppSharedPref", Context.MODE_MULTI_PROCESS).edit().clear().apply();
                        view.setContentDescription("WallPaper");
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

                        ResetToDefault_Preference.this.context.getSharedPreferences("Emoji", Context.MODE_MULTI_PROCESS).edit().clear().apply();
                        // Reads isEffect before it is set to false below. Moving those writes
                        // earlier would skip clearing myeffect and the Effect announcement.
                        if (ColorPrefs.getBoolean(ResetToDefault_Preference.this.context, "isEffect")) {
                            ResetToDefault_Preference.this.context.getSharedPreferences("myeffect", Context.MODE_MULTI_PROCESS).edit().clear().apply();
                            view.setContentDescription("Effect");
                            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);

                        }

                        ColorPrefs.putBoolean(ResetToDefault_Preference.this.context, "isWall", false);

                        ColorPrefs.putBoolean(ResetToDefault_Preference.this.context, "isEffect", false);
                        ColorPrefs.putBoolean(ResetToDefault_Preference.this.context, "isSave", false);
                        Intent intent = new Intent(ResetToDefault_Preference.this.context, MainActivity.class);

                        intent.putExtra("isReset", true);
                        intent.putExtra("just_enable", false);
                        // Both ColorPrefs colors are taken from resources through the static
                        // MainActivity.instance, which must be non-null here.
                        ColorPrefs.putInt(MainActivity.instance, ColorPrefs.bgColorName, MainActivity.instance.getResources().getColor(R.color.color_background));

                        ColorPrefs.putInt(MainActivity.instance, ColorPrefs.buttonColorName, MainActivity.instance.getResources().getColor(R.color.white));

                        ColorPrefs.putInt(ResetToDefault_Preference.this.context, ColorPrefs.KEY_ALIGNMENT, 0);
                        ColorPrefs.putInt(ResetToDefault_Preference.this.context, ColorPrefs.KEY_HEIGHT, 0);
                        ColorPrefs.putInt(ResetToDefault_Preference.this.context, ColorPrefs.topBottom, 0);

                        // Closes the current MainActivity and starts a new instance with the
                        // intent above. Its isReset and just_enable extras are then available
                        // through the new activity's getIntent().
                        MainActivity.instance.finish();
                        MainActivity.instance.startActivity(intent);
                    }
                });
                // Cancel only closes the dialog, and the dismiss listener below still runs.
                builder.setNegativeButton("Cancel", null);
                // However the dialog closes, the static field lets go of the view.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialogInterface) {
                        StorageUtil.capturedView = null;
                    }
                });
                builder.show();
            }
        });
    }

    public ResetToDefault_Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Only this constructor sets up prefs, so the reset handler needs instances created here, as
     * androidx XML inflation does.
     */
    public ResetToDefault_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPrefs(attrs);
    }

    /**
     * Sets neither context nor prefs.
     */
    public ResetToDefault_Preference(Context context) {
        super(context);
    }
}
