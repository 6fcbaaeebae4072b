package navbar.customenav.assistivetouch.navigation.back.home.util;

public interface NavigationApi {
    @h.w.d_2("sampleuser/samplerepo/main/Navigation")
    h.b_2<NavigationResponse> fetchNavigation();

}
