package navbar.customenav.assistivetouch.navigation.back.home.util;

import java.util.List;

public class NavigationResponse {

    @d.e.d.v.a_2
    @d.e.d.v.c_2("data")
    private List<AdConfig> data = null;

    /**
     * Returns null unless the field was populated. AdRepository checks for null before using it.
     */
    public List<AdConfig> getData() {
        return data;
    }


}
