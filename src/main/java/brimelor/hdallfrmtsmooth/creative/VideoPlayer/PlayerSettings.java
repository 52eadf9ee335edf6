package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

/**
 * Static player and list settings, shared by the lists, the options menu and the player.
 */
public class PlayerSettings {

    /** True shows the video lists one per row, false as a two-column grid. */
    public static boolean useListLayout = true;

    /** The player's cursor takes the videos whose path contains this; empty takes all. */
    public static String folderPath = "";

    /** 55 while the player's screen is locked, 0 otherwise. */
    public static int lockState = 0;
    /** Which animation pair the next controls toggle runs (0 or 1). */
    public static int controlsState = 0;

    /** 1 when the user paused, so the progress ticker does not rewind. */
    public static int pausedByUser = 0;
    public static int pausedPosition = 0;
    public static boolean isPaused = false;

    /** 1 leaves 500 px of the screen height unused, any other value fills the screen. */
    public static int defaultScreenSizeMode = 0;
    public static int screenSizeMode = 0;

    /** The playing clip's length as the info dialog shows it. */
    public static String videoLength = "";
}
