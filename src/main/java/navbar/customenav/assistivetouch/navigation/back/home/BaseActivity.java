/*
 * Base activity for SplashHomeActivity; its only behavior is logging when the two-argument
 * onCreate, which also receives a PersistableBundle, is invoked.
 */
package navbar.customenav.assistivetouch.navigation.back.home;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState,
                         final PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Log.e("MMMMM", "onCreate: ");

    }
}
