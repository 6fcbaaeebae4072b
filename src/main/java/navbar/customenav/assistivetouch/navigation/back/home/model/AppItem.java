/*
 * Holds the label, icon and package name for one app. They are set once in the constructor and
 * only read afterwards.
 */
package navbar.customenav.assistivetouch.navigation.back.home.model;

import android.graphics.drawable.Drawable;

public class AppItem {

    private Drawable icon;
    private String label;
    private String packageName;

    public AppItem(String label, Drawable icon, String packageName) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }
}
