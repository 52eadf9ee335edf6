package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

/**
 * What the player's touch gestures ask for: GestureListener calls these on the player.
 */
public interface VideoControlListener {

    /** A swipe up: one step louder. */
    void increaseVolume();

    /** A swipe down: one step softer. */
    void decreaseVolume();

    /** A swipe to the left: seek back. */
    void rewind();

    /** A swipe to the right: seek forward. */
    void fastForward();

    /** A single tap on the video. */
    void onOverlayTap();
}
