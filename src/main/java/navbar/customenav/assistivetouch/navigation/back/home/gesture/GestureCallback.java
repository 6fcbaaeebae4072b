/*
 * Maps one fling to one of four directions from how far the finger moved between the down event
 * and the last event. The velocities are ignored, and subclasses supply onGesture.
 */
package navbar.customenav.assistivetouch.navigation.back.home.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that turns a fling into a GestureDirection and hands it to onGesture. The
 * larger of the horizontal and vertical distances decides between a sideways and an up/down
 * swipe. Whatever onGesture returns is what the GestureDetector reports for the fling.
 */
public abstract class GestureCallback extends GestureDetector.SimpleOnGestureListener {

    public abstract boolean onGesture(GestureDirection direction);

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector may have lost the down event, so there is no start point to measure from.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        GestureDirection direction;
        // Sideways only when |dx| is strictly larger: dx 120 with dy -40 gives right. A tie,
        // including no movement at all, falls to the vertical branch, where dy 0 gives up.
        if (Math.abs(dx) > Math.abs(dy)) {
            direction = dx > 0 ? GestureDirection.right : GestureDirection.left;
        } else {
            // Screen y grows downward.
            direction = dy > 0 ? GestureDirection.down : GestureDirection.up;
        }
        return onGesture(direction);
    }
}
