/*
 * Holds one promotion entry for AdsAdapter, which shows its name, loads its imgurl and opens its
 * playurl on tap.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

/**
 * One cross-promotion entry read from the database: the app's name, its image URL and its store
 * page URL. The fields keep the database's key names so the entry maps onto them directly, which
 * also needs the no-argument constructor.
 */
public class AdsModel {

    public String name;
    public String imgurl;
    public String playurl;

    public AdsModel() {
    }
}
