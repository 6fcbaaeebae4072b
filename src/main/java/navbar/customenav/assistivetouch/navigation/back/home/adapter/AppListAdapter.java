/*
 * Shows a list of AppItem entries, each with its label and icon, and launches the matching app
 * when its icon is tapped. Rows are inflated once and then reused through an AppViewHolder kept in
 * the view's tag, while getView refreshes the label, icon and click listener on every call. A tap
 * asks the PackageManager for the package's launch intent, starts it, and then finishes the
 * hosting screen, so the context passed in must be an Activity.
 */
package navbar.customenav.assistivetouch.navigation.back.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import navbar.customenav.assistivetouch.navigation.back.home.R;
import navbar.customenav.assistivetouch.navigation.back.home.model.AppItem;

public class AppListAdapter extends BaseAdapter {

    /**
     * Obtained once from the context's system service and used for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Backing list and it must not be null: its size is the row count, and each position reads its
     * label, icon and package name from it.
     */
    private List<AppItem> apps;
    Context context;

    public AppListAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        Log.e("Called", "onClick: " + position);
        // A null convertView means there is no row to reuse, so a row is inflated and its three
        // child views are cached in a holder stored as the view tag; otherwise the cached holder
        // is read back, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new AppViewHolder();
            convertView = inflater.inflate( R.layout.list_of_apps_item_row, parent, false);

            holder.card = convertView.findViewById(R.id.card_view);

            holder.name = convertView.findViewById(R.id.text_name);

            holder.icon = convertView.findViewById(R.id.iv_app_icon);

            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }


        holder.name.setText(apps.get(position).getLabel());
        holder.icon.setImageDrawable(apps.get(position).getIcon());
        // A new listener replaces the old one on each bind, so a reused row launches the app for
        // its current position rather than the one it first showed.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("Position", "onClick: " + position);

                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

                final PackageManager pm = context.getPackageManager();
                try {
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity; that case is turned into NameNotFoundException so both failures
                    // end in the same catch and the tap does nothing.
                    Intent i = pm.getLaunchIntentForPackage(apps.get(position).getPackageName());
                    if (i == null)
                        throw new PackageManager.NameNotFoundException();
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Finishing right after the launch closes this screen; the cast requires the
                    // adapter's context to be an Activity.
                    context.startActivity(i);
                    ((Activity)context).finish();
                } catch (PackageManager.NameNotFoundException e) {
                    System.out.print("");
                }
            }
        });

        return convertView;
    }

    static class AppViewHolder {
        CardView card;
        TextView name;
        ImageView icon;
    }
}
