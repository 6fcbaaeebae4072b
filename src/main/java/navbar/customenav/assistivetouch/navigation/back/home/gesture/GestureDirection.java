/*
 * The four swipe directions; GestureCallback picks one per fling.
 */
package navbar.customenav.assistivetouch.navigation.back.home.gesture;

/**
 * The direction of a swipe, as GestureCallback reports it.
 */
public enum GestureDirection {
    up,
    down,
    left,
    right
}
