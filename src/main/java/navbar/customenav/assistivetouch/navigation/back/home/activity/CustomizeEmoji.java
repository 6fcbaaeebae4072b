/*
 * Lets the user pick up to four emoji, one per text field, from an EmojiView and save them to the
 * "Emoji" shared preferences under the keys Emoji1 to Emoji4. On first creation the activity
 * places an EmojiFragment in R.id.container. The fragment wires up the four fields, the picker and
 * the two buttons, and it keeps each slot's chosen emoji in a string kept beside that field's
 * text. Picker taps and backspace act on whichever field has focus. Pressing back runs an ad
 * chain: the MainApplication interstitial when one is shown, otherwise a Unity full-screen ad. The
 * activity finishes when that chain ends or fails.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import io.klpu.emoji.EmojiView;

import navbar.customenav.assistivetouch.navigation.back.home.MainApplication;
import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;
import navbar.customenav.assistivetouch.navigation.back.home.util.AdRepository;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ActivityFlags;

public class CustomizeEmoji extends AppCompatActivity {
    Activity activity;

    /**
     * Unity fallback for leaving the screen. The listener is set before load, so finish() runs
     * when the ad ends or reports an error. If the placement is not ready right after load, the
     * activity finishes at once and does not wait for a later ready callback. The listener is
     * global to UnityAds and is cleared again in onDestroy.
     */
    private void showAdOrFinish() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String s) {
            }

            public void onUnityAdsStart(String s) {
            }

            // Any finish state, skipped or completed, ends the activity, because finishState is
            // not inspected.
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                finish();
            }

            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                finish();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        // The same placement id string is used for load, the ready check and show. Changing only
        // one of them would make the ready check look at a different placement.
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_fullscreen))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_fullscreen));
        } else {
            finish();
        }
    }

    /**
     * super.onBackPressed() is not called, so the activity closes only through the ad callbacks.
     * When showInterstitial returns false, the Unity path runs. When it returns true, a callback
     * is attached to the interstitial held by MainApplication.
     */
    public void onBackPressed() {
        if (!MainApplication.getInstance().showInterstitial(this)) {
            showAdOrFinish();
        } else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Drops the shown interstitial and its request and asks MainApplication to
                    // load ads again, then closes this screen.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadAds();
                    CustomizeEmoji.this.finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed interstitial falls through to the Unity ad. That path finishes the
                    // activity when the ad completes, errors or is not ready.
                    CustomizeEmoji.this.showAdOrFinish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.set_emoji);
        this.activity = this;
        // A non-null bundle means recreation, and the fragment manager restores the existing
        // EmojiFragment. Replacing it again would throw away the fragment's unsaved picks.
        if (bundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, EmojiFragment.newInstance());
            transaction.commit();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the global Unity listener so that a late callback does not call finish() on this
        // destroyed activity.
        UnityAds.setListener(null);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onResume() {
        super.onResume();
        // An empty navigationItems list triggers loadAdConfig(). The isAdLoaded() check keeps a
        // loaded ad from being requested again on every resume.
        if (AdRepository.navigationItems.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            AdRepository.loadAdConfig();
        }
        if (!MainApplication.getInstance().isAdLoaded()) {
            MainApplication.getInstance().loadAds();
        }
        // Without access, the launcher activity is brought forward. FLAG_ACTIVITY_CLEAR_TOP drops
        // any activities above an existing instance of it. This screen is not finished here.
        if (!AccessChecker.hasAccess(this)) {
            Intent launchIntentForPackage = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntentForPackage);
        }
    }

    /**
     * Returns true without adding any items, so the options menu stays empty.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Acts as both the picker listener and the click listener for cancel and save. Each of the
     * four slots pairs an EditText with a selectedEmoji string. The string is what save writes,
     * while the field text decides whether save is allowed at all.
     */
    public static class EmojiFragment extends Fragment implements EmojiView.OnEmojiClickListener, View.OnClickListener {
        /**
         * Number, 1 to 4, of the field whose text last changed. The text watchers in onCreateView
         * set it on every change, including the setText calls made by onEmojiClicked.
         */
        private int focusedEditIndex;
        private EditText firstEmojiField;
        private EditText secondEmojiField;
        private EditText thirdEmojiField;
        private EditText fourthEmojiField;
        private EmojiView emojiView;
        private Button cancelButton;
        private Button saveButton;
        private SharedPreferences prefs;
        /**
         * Starts as "", so a slot that is never picked is saved as an empty string, not left out.
         */
        private String selectedEmoji1 = "";
        private String selectedEmoji2 = "";
        private String selectedEmoji3 = "";
        private String selectedEmoji4 = "";

        /**
         * Attaches an empty arguments Bundle. The fragment reads no arguments in this class.
         */
        public static EmojiFragment newInstance() {
            EmojiFragment fragment = new EmojiFragment();
            fragment.setArguments(new Bundle());
            Log.e("WhenCalled", "getInstance: 1");
            return fragment;
        }

        /**
         * Clears the focused field. It resets that slot's stored emoji to "" and sends it a DEL
         * key-down. Nothing happens if no view has focus or if focus is on some other view.
         */
        public void onBackspaceClicked() {
            if (getActivity().getCurrentFocus() != null) {
                switch (getActivity().getCurrentFocus().getId()) {
                    case R.id.editText1:
                        selectedEmoji1 = "";
                        this.firstEmojiField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        return;
                    case R.id.editText2:
                        selectedEmoji2 = "";
                        this.secondEmojiField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        return;
                    case R.id.editText3:
                        selectedEmoji3 = "";
                        this.thirdEmojiField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        return;
                    case R.id.editText4:
                        selectedEmoji4 = "";
                        this.fourthEmojiField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * hexCode is hex digits with no prefix. For example, "1F600" decodes to 128512, which is
         * above 0xFFFF, so toChars returns a surrogate pair and the field length becomes 2; "263A"
         * gives a single char. Non-hex input makes Integer.decode throw NumberFormatException. If
         * no field has focus, the selection is dropped.
         */
        public void onEmojiClicked(String hexCode) {
            Log.e("EmojiString", "onEmojiSelected: 0x" + hexCode);
            if (getActivity().getCurrentFocus() != null) {
                switch (getActivity().getCurrentFocus().getId()) {
                    case R.id.editText1:
                        // Each slot holds a single emoji. Existing text is cleared first, so a new
                        // pick replaces the old one and does not add to it.
                        if (!this.firstEmojiField.getText().toString().isEmpty()) {
                            this.firstEmojiField.setText("");
                            this.selectedEmoji1 = "";
                        }
                        // Example: a field holding an emoji receives "263A". The field is emptied,
                        // the single char is appended, the cursor goes to position 1, and
                        // selectedEmoji1 becomes that char.
                        String emoji1 = String.valueOf(Character.toChars(Integer.decode("0x" + hexCode)));
                        // Appends to the now empty Editable and sets the result back as the text.
                        // The selection then moves to the end, which is 2 for a surrogate pair.
                        this.firstEmojiField.setText(this.firstEmojiField.getText().append(emoji1).toString());
                        this.firstEmojiField.setSelection(this.firstEmojiField.getText().length());
                        this.selectedEmoji1 = emoji1;
                        return;
                    case R.id.editText2:
                        if (!this.secondEmojiField.getText().toString().isEmpty()) {
                            this.secondEmojiField.setText("");
                            this.selectedEmoji2 = "";
                        }
                        String emoji2 = String.valueOf(Character.toChars(Integer.decode("0x" + hexCode)));
                        this.secondEmojiField.setText(this.secondEmojiField.getText().append(emoji2).toString());
                        this.secondEmojiField.setSelection(this.secondEmojiField.getText().length());
                        this.selectedEmoji2 = emoji2;
                        return;
                    case R.id.editText3:
                        if (!this.thirdEmojiField.getText().toString().isEmpty()) {
                            this.thirdEmojiField.setText("");
                            this.selectedEmoji3 = "";
                        }
                        String emoji3 = String.valueOf(Character.toChars(Integer.decode("0x" + hexCode)));
                        this.thirdEmojiField.setText(this.thirdEmojiField.getText().append(emoji3).toString());
                        this.thirdEmojiField.setSelection(this.thirdEmojiField.getText().length());
                        this.selectedEmoji3 = emoji3;
                        return;
                    case R.id.editText4:
                        if (!this.fourthEmojiField.getText().toString().isEmpty()) {
                            this.fourthEmojiField.setText("");
                            this.selectedEmoji4 = "";
                        }
                        String emoji4 = String.valueOf(Character.toChars(Integer.decode("0x" + hexCode)));
                        this.fourthEmojiField.setText(this.fourthEmojiField.getText().append(emoji4).toString());
                        this.fourthEmojiField.setSelection(this.fourthEmojiField.getText().length());
                        this.selectedEmoji4 = emoji4;
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Cancel finishes without saving. Save checks the fields, writes the prefs and finishes.
         * Any other view id returns without doing anything.
         */
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.cancel) {
                if (id == R.id.save) {
                    // This checks the field text, so a slot cleared through onBackspaceClicked()
                    // counts as empty.
                    if (this.firstEmojiField.getText().toString().isEmpty() && this.secondEmojiField.getText().toString().isEmpty() && this.thirdEmojiField.getText().toString().isEmpty() && this.fourthEmojiField.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Please Add at least one Emoji", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SharedPreferences.Editor edit = this.prefs.edit();
                    // The saved values are the selectedEmoji strings, not the field text.
                    // onEmojiClicked and onBackspaceClicked set each string alongside its field.
                    edit.putString("Emoji1", this.selectedEmoji1);
                    edit.putString("Emoji2", this.selectedEmoji2);
                    edit.putString("Emoji3", this.selectedEmoji3);
                    // All four keys are written, empty slots included. A slot left empty therefore
                    // overwrites any emoji saved for it before with "".
                    edit.putString("Emoji4", this.selectedEmoji4);
                    // apply() queues the write and returns without waiting for disk. The finish()
                    // below therefore does not block on storage, and readers in this process see
                    // the new values at once.
                    edit.apply();
                    // Sets the static ActivityFlags.settingsChanged flag only after the edit has
                    // been queued.
                    ActivityFlags.settingsChanged = true;
                    view.setContentDescription("emoji");
                    // The content description set just above goes with the event.
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                    getActivity().finish();
                    return;
                }
                return;
            }
            getActivity().finish();
        }

        /**
         * Inflates the picker layout, opens the "Emoji" prefs that save writes to, binds the views
         * and registers this fragment as the listener for the picker and both buttons. The views
         * must carry the ids used in the switches of onEmojiClicked, onBackspaceClicked and
         * onClick.
         */
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View rootView = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
            this.prefs = getActivity().getSharedPreferences("Emoji", Context.MODE_MULTI_PROCESS);
            this.firstEmojiField = rootView.findViewById(R.id.editText1);
            this.secondEmojiField = rootView.findViewById(R.id.editText2);
            this.thirdEmojiField = rootView.findViewById(R.id.editText3);
            this.fourthEmojiField = rootView.findViewById(R.id.editText4);
            this.emojiView = rootView.findViewById(R.id.emoji_view);
            this.cancelButton = rootView.findViewById(R.id.cancel);
            this.saveButton = rootView.findViewById(R.id.save);
            // Selectable text lets the fields take focus and show a cursor; onEmojiClicked() and
            // onBackspaceClicked() act on whichever field has focus.
            this.firstEmojiField.setTextIsSelectable(true);
            this.secondEmojiField.setTextIsSelectable(true);
            this.thirdEmojiField.setTextIsSelectable(true);
            this.fourthEmojiField.setTextIsSelectable(true);
            this.firstEmojiField.setCursorVisible(true);
            this.secondEmojiField.setCursorVisible(true);
            this.thirdEmojiField.setCursorVisible(true);
            this.fourthEmojiField.setCursorVisible(true);
            // TYPE_NULL keeps the soft keyboard from opening, so emoji come only from the
            // EmojiView.
            this.firstEmojiField.setInputType(InputType.TYPE_NULL);
            this.secondEmojiField.setInputType(InputType.TYPE_NULL);
            this.thirdEmojiField.setInputType(InputType.TYPE_NULL);
            this.fourthEmojiField.setInputType(InputType.TYPE_NULL);
            // Each watcher records its own field's number in focusedEditIndex whenever that
            // field's text changes.
            this.firstEmojiField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    EmojiFragment.this.focusedEditIndex = 1;
                }
            });
            this.secondEmojiField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    EmojiFragment.this.focusedEditIndex = 2;
                }

                public void afterTextChanged(Editable editable) {
                    Log.e("afterTextChanged", "afterTextChanged: " + editable.toString());
                }
            });
            this.thirdEmojiField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    EmojiFragment.this.focusedEditIndex = 3;
                }

                public void afterTextChanged(Editable editable) {
                    Log.e("afterTextChanged", "afterTextChanged: " + editable.toString());
                }
            });
            this.fourthEmojiField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    EmojiFragment.this.focusedEditIndex = 4;
                }

                public void afterTextChanged(Editable editable) {
                    Log.e("afterTextChanged", "afterTextChanged: " + editable.toString());
                }
            });
            // Picker events go to onEmojiClicked and onBackspaceClicked on this fragment.
            this.emojiView.setEventListener(this);
            this.cancelButton.setOnClickListener(this);
            this.saveButton.setOnClickListener(this);
            return rootView;
        }
    }
}
