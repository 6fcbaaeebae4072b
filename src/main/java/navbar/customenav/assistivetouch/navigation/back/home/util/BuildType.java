package navbar.customenav.assistivetouch.navigation.back.home.util;

/**
 * The kind of build the application runs as; MainApplication starts as PRODUCTION.
 */
public enum BuildType {
    PRODUCTION
}
