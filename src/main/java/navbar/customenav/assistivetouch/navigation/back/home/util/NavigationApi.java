/*
 * Declares the single GET call, whose relative path Retrofit resolves against RetrofitClient's
 * base URL.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NavigationApi {
    @GET("sampleuser/samplerepo/main/Navigation")
    Call<NavigationResponse> fetchNavigation();

}
