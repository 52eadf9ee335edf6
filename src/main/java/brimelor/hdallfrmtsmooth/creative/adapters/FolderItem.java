package brimelor.hdallfrmtsmooth.creative.adapters;

/**
 * A folder that holds videos: its name, path, how many videos it has and their total size in bytes.
 */
public class FolderItem {

    private String name;
    private String path;
    private int videoCount;
    private long size;

    public FolderItem(String name, String path, int videoCount, long size) {
        this.name = name;
        this.path = path;
        this.videoCount = videoCount;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getSize() {
        return size;
    }
}
