package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

/**
 * Keeps the path of the video the player is playing now.
 */
public class NowPlayingTracker {

    private String currentPath;

    public void setCurrentPath(String path) {
        currentPath = path;
    }
}
