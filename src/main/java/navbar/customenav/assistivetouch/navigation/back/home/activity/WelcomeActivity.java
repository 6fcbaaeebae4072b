/*
 * Shows a welcome screen with a single button. The tap stores isWelcomeShown as true through
 * ColorPrefs before it starts SplashHomeActivity, so the flag is already saved even if the next
 * screen is left at once.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.SplashHomeActivity;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

/**
 * First-run welcome that Splash_screen opens until ActivityFlags.isWelcomeShown is true. Its
 * button records that flag and goes on to SplashHomeActivity.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        startButton = findViewById(R.id.btn_welcome_start);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // The key that ActivityFlags.isWelcomeShown reads, so later launches skip this screen.
            ColorPrefs.putBoolean(this, "isWelcomeShown", true);
            startActivity(new Intent(this, SplashHomeActivity.class));
            // finish takes the welcome off the back stack, so back from SplashHomeActivity does
            // not return here.
            finish();
        }
    }
}
