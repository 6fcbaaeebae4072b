/*
 * Shows the policy and, on accept, picks the next step by whether NavigationBarService is already
 * enabled. If it is, MainActivity opens; if not, the policy view is swapped for
 * AccessibilityFragment inside this same screen.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.fragment.AccessibilityFragment;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;

/**
 * Shows the policy. Accepting opens MainActivity when the service is already enabled; otherwise
 * the policy gives way to AccessibilityFragment, which leads the user to enable it.
 */
public class PolicyActivity extends AppCompatActivity implements View.OnClickListener {
    private Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        acceptButton = findViewById(R.id.btn_policy_accept);
        acceptButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == acceptButton) {
            // Checked on every tap, so a tap made after the service was enabled goes straight to
            // MainActivity.
            if (AccessChecker.hasAccess(this)) {
                // This screen is not finished, so back from MainActivity returns to the policy.
                startActivity(new Intent(this, MainActivity.class));
            } else {
                findViewById(R.id.ll_policy).setVisibility(View.GONE);
                findViewById(R.id.fl_policy_container).setVisibility(View.VISIBLE);
                // No back-stack entry is added, so back leaves the screen rather than bringing the
                // policy view back.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_policy_container, new AccessibilityFragment())
                        .commit();
            }
        }
    }
}
