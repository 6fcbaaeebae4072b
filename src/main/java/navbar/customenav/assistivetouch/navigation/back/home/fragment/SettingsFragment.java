/*
 * Fills itself from res/xml/settings.xml and adds nothing more; all behaviour lies in the
 * preference rows that file declares.
 */
package navbar.customenav.assistivetouch.navigation.back.home.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import navbar.customenav.assistivetouch.navigation.back.home.R;

/**
 * The settings list that MainActivity hosts in flPreference: the rows of res/xml/settings.xml,
 * each of which binds its own layout and sends its own settings.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey is passed on, so a non-null key shows only that nested screen of the XML.
        setPreferencesFromResource(R.xml.settings, rootKey);
    }
}
