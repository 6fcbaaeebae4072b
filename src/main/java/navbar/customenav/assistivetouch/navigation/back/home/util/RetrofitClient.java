package navbar.customenav.assistivetouch.navigation.back.home.util;

import h.s;

public class RetrofitClient {

    private static s retrofit = null;

    /**
     * Builds a new instance on every call and overwrites the static field.
     */
    public static s createRetrofit() {
        s.b_2 builder = new s.b_2();
        builder.b("https://raw.githubusercontent.com/");
        builder.a(h.v.a.a_2.f());
        retrofit = builder.d();
        return retrofit;
    }


}
