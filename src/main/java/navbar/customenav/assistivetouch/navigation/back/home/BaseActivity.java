package navbar.customenav.assistivetouch.navigation.back.home;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.app.c_2;

public class BaseActivity extends c_2 {

    @Override
    public void onCreate(final Bundle savedInstanceState,
                         final PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Log.e("MMMMM", "onCreate: ");

    }
}
