/*
 * Gson target for the fetched JSON: its "data" array becomes a list of AdConfig, left null when
 * the key is absent.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationResponse {

    @Expose
    @SerializedName("data")
    private List<AdConfig> data = null;

    public List<AdConfig> getData() {
        return data;
    }


}
