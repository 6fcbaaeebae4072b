package navbar.customenav.assistivetouch.navigation.back.home.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /** The server the ad config is fetched from; runs and tests point it elsewhere with -Dnavbar.baseUrl=... */
    public static final String BASE_URL_PROPERTY = "navbar.baseUrl";

    private static Retrofit retrofit = null;

    /**
     * Builds a new instance on every call and overwrites the static field.
     */
    public static Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://raw.githubusercontent.com/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        return retrofit;
    }


}
