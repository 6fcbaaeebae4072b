/*
 * Polls until AccessChecker reports access for this service, then opens MainActivity as a new task
 * with the "just_enable" extra set to true and stops itself. Polling uses one Handler and one
 * reusable PermissionCheckTask that re-posts itself while access is missing. The service is only
 * started, never bound, since onBind returns null.
 */
package navbar.customenav.assistivetouch.navigation.back.home.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import navbar.customenav.assistivetouch.navigation.back.home.activity.MainActivity;
import navbar.customenav.assistivetouch.navigation.back.home.helper.AccessChecker;

public class CheckPermissionService extends Service {


    private Handler handler;
    private Runnable permissionRunnable;

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, and the new onCreate
        // starts polling again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e("CheckPermission", "CheckPermissionService");

        // A Handler made with no Looper argument is tied to the thread running onCreate, so every
        // check runs on that thread.
        handler = new Handler();

        permissionRunnable = new PermissionCheckTask(this);
        // The first check runs after 500 ms. After that it runs every 300 ms for as long as access
        // is missing and the service lives, with no retry limit.
        handler.postDelayed(permissionRunnable, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling ends with the service; a recreated service starts it again in onCreate.
        handler.removeCallbacks(permissionRunnable);
    }


    class PermissionCheckTask implements Runnable {
        final CheckPermissionService service;

        PermissionCheckTask(CheckPermissionService service) {
            this.service = service;
        }

        public void run() {
            // The lookup below uses the outer service's getSharedPreferences; a missing key gives
            // the empty string and takes the else branch, which launches the same way.
            if (AccessChecker.hasAccess(service)) {

                SharedPreferences spref = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                String isPayment = spref.getString("isPayment", "");

                if (isPayment.equals("Yes")) {
                    Intent intent1 = new Intent(service, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                    // context.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent1.putExtra("just_enable", true);
                    service.startActivity(intent1);
                    // stopSelf leads to onDestroy, which removes any queued check.
                    service.stopSelf();
                } else {
                    Intent intent1 = new Intent(service, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    intent1.putExtra("just_enable", true);
                    service.startActivity(intent1);
                    service.stopSelf();
                }
            } else {
                // Re-posting the same runnable keeps at most one pending check at a time.
                handler.postDelayed(permissionRunnable, 300);
            }
        }
    }
}
