/*
 * Holds one video's values, never changed after construction: the media-store id, title and file
 * name, the path, the already formatted date, duration and size texts, the mime type and
 * resolution, and the raw size in bytes. FolderDeleter builds it from a media-store cursor and
 * HistoryStore from stored JSON, and both pass the ten values in the constructor's order.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import java.io.Serializable;

/**
 * One video of the media store, as the lists, the details dialogs and the player read it.
 */
public class VideoItem implements Serializable {

    private long id;
    private String title;
    private String name;
    private String path;
    /**
     * Display text in the device's medium date format, not the media store's seconds.
     */
    private String dateAdded;
    private String mimeType;
    private String resolution;
    private String duration;
    private String size;
    private long sizeInBytes;

    public VideoItem(long id, String title, String name, String path, String dateAdded, String mimeType,
                     String resolution, String duration, String size, long sizeInBytes) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
        this.sizeInBytes = sizeInBytes;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }
}
