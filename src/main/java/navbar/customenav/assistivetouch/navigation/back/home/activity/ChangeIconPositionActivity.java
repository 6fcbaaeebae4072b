/*
 * Lists the six button orders, each with a preview, and saves the one the user taps. A tap records
 * the index three ways: as "isPosition" in the "app" preferences, under ColorPrefs.KEY_ALIGNMENT,
 * and as an accessibility announcement that a running NavigationBarService acts on at once.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.adapter.PatternAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.util2.ColorPrefs;

/**
 * Picks the order of the back, home and recent buttons. Index i is the order that
 * NavigationBarService draws with its i-th layout (action_bar_back_view0 to
 * action_bar_recent_view5), listed in R.array.arrangement_names.
 */
public class ChangeIconPositionActivity extends AppCompatActivity {
    private SharedPreferences prefs;

    /**
     * Kept in the same order as R.array.arrangement_names, which is passed beside it, so index i
     * names and pictures the same order; adding an order means adding to both at the same index.
     */
    private int[] arrangements = {
            R.drawable.arrangement_0,
            R.drawable.arrangement_1,
            R.drawable.arrangement_2,
            R.drawable.arrangement_3,
            R.drawable.arrangement_4,
            R.drawable.arrangement_5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_icon_position);
        // A private preference file fetched through the application context; the crop screen reads
        // sbHeight from the same "app" file.
        prefs = getApplicationContext().getSharedPreferences("app", MODE_PRIVATE);

        RecyclerView arrangementList = findViewById(R.id.rv_arrangement);
        arrangementList.setLayoutManager(new LinearLayoutManager(this));
        PatternAdapter adapter = new PatternAdapter(this, getResources().getStringArray(R.array.arrangement_names), arrangements);
        adapter.setOnPatternClickListener(new PatternAdapter.PatternClickListener() {
            @Override
            public void onPatternClick(int position, View view) {
                // "isPosition" in "app" is what the service loads when it connects; the
                // announcement "isPosition,<index>" rebuilds the running bar at once.
                prefs.edit().putInt("isPosition", position).apply();
                ColorPrefs.putInt(ChangeIconPositionActivity.this, ColorPrefs.KEY_ALIGNMENT, position);
                // The content description is the text of the announcement, so it must be set
                // before the event is sent; tapping the fourth row, position 3, announces
                // "isPosition,3".
                view.setContentDescription("isPosition," + position);
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        });
        arrangementList.setAdapter(adapter);
    }
}
