/*
 * Serializable holder for one promoted app entry, with banner, icon, thumbnail, link and name
 * strings kept in public fields.
 */
package navbar.customenav.assistivetouch.navigation.back.home.model;

import java.io.Serializable;

public class AdModel implements Serializable {

    public String banner;
    public String icon;
    public String thumbImage;
    public String appLink;
    public String name;


    public String getBanner() {
        return banner;
    }

    public String getIcon() {
        return icon;
    }




    @Override
    public String toString() {
        // Leaves banner and icon out of the text.
        return "AdModel{" +
                "thumb_image='" + thumbImage + '\'' +
                ", app_link='" + appLink + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
