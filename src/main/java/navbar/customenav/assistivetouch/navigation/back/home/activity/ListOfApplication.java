/*
 * Shows a transparent, dialog-style window that lists each launcher activity on the device in a
 * grid. onCreate measures the display and stores its size in StorageUtil, where IconActivity also
 * reads it; loadApps then sizes the container and queries the package manager on a background
 * task, whose result is handed to AppListAdapter. A broadcast with the action "ListOfApplication"
 * closes the window, and the static currentActivity points to the live instance between onCreate
 * and onDestroy.
 */
package navbar.customenav.assistivetouch.navigation.back.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.adapter.AppListAdapter;
import navbar.customenav.assistivetouch.navigation.back.home.model.AppItem;
import navbar.customenav.assistivetouch.navigation.back.home.util.StorageUtil;

public class ListOfApplication extends AppCompatActivity {
    private GridView appGrid;
    private LinearLayout container;

    private List<AppItem> apps;

    private TextView titleView;

    public static Activity currentActivity;


    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is built on the worker thread, and AsyncTask makes it visible to
            // onPostExecute on the main thread.
            apps = queryLaunchableApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // isDestroyed exists only from API 17 on, so older devices skip the check. On newer
            // devices it stops the adapter from being set on an activity that has already
            // finished.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                resetList();
                AppListAdapter adapter = new AppListAdapter(ListOfApplication.this, apps);
                appGrid.setAdapter(adapter);

            }
        }
    }

    private void bindViews() {
        appGrid = findViewById(R.id.mAppListGridView);
        container = findViewById(R.id.constraint);
        titleView = findViewById(R.id.dialogTitle);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("List of Apps");
        titleView.setTextColor(Color.WHITE);
    }

    private void loadApps() {
        // apps is null on the first call. On later calls the old entries are cleared before the
        // task replaces the list.
        if (apps != null) {
            apps.clear();
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // This uses the size stored in onCreate; a 1080 x 1920 display gives a container 972 wide
        // and 1440 high.
        layoutParams.height = (int) (StorageUtil.screenHeight * 0.75d);
        layoutParams.width = (int) (StorageUtil.screenWidth * 0.9d);
        new LoadAppsTask().execute();
    }

    private List<AppItem> queryLaunchableApps() {
        List<AppItem> list = new ArrayList<>();
        // MAIN plus LAUNCHER matches the activities shown in the home-screen launcher. One AppItem
        // is created per match, so a package with two launcher activities appears twice.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(intent, 0);
        for (int i = 0; i < queryIntentActivities.size(); i++) {
            ResolveInfo resolveInfo = queryIntentActivities.get(i);
            list.add(new AppItem(resolveInfo.activityInfo.loadLabel(getPackageManager()).toString(), resolveInfo.activityInfo.loadIcon(getPackageManager()), resolveInfo.activityInfo.packageName));
        }
        return list;
    }

    private void resetList() {
    }

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_of_application);
        currentActivity = this;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        StorageUtil.screenWidth = point.x;
        StorageUtil.screenHeight = point.y;
        // This receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired, because unregistering a receiver that was never registered throws.
        registerReceiver(finishReceiver, new IntentFilter("ListOfApplication"));
        bindViews();
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from holding on to a destroyed activity.
        currentActivity = null;
        resetList();
        unregisterReceiver(finishReceiver);
    }
}
