package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener on the player's video: a vertical swipe changes the volume (up louder, down softer), a
 * horizontal swipe seeks (right forward, left back), a single tap calls onOverlayTap. A swipe counts once
 * its finger has moved SWIPE_DISTANCE px from where it went down, and makes one call per gesture.
 */
public class GestureListener implements View.OnTouchListener {

    /** How far, in px, a finger must move before a swipe counts. */
    static final int SWIPE_DISTANCE = 100;

    private final GestureDetector detector;
    /** True once the current gesture has made its call. */
    private boolean handled;

    public GestureListener(Context ctx, final VideoControlListener listener) {
        detector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                handled = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onOverlayTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (handled || Math.max(Math.abs(dx), Math.abs(dy)) < SWIPE_DISTANCE) {
                    return false;
                }
                handled = true;
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy < 0) {
                        listener.increaseVolume();
                    } else {
                        listener.decreaseVolume();
                    }
                } else if (dx > 0) {
                    listener.fastForward();
                } else {
                    listener.rewind();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
