/*
 * Reads the device's videos, and the folders that directly hold them, from the media store, and
 * deletes videos by id or by folder. The list and delete methods go through the shared query,
 * which turns each cursor row into a VideoItem with formatted date, duration and size. The deletes
 * first remove each matched file from disk, then the matching media-store rows. getFolders runs
 * its own two-column query and groups rows by parent directory.
 */
package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.adapters.FolderItem;

/**
 * The media-store helper: reads the device's videos and the folders that hold them from
 * MediaStore.Video.Media.EXTERNAL_CONTENT_URI, and deletes videos (file and media-store row) by id or by folder.
 */
public class FolderDeleter {

    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * query reads these by index (0 is _ID, 8 is SIZE), so reordering this array changes which
     * value lands in which VideoItem field.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};
    /** The rows whose path is ?1 (a folder path ending in "/") followed by a file name. */
    private static final String IN_FOLDER = "substr(" + MediaStore.Video.Media.DATA + ", 1, length(?1)) = ?1 AND instr(substr("
            + MediaStore.Video.Media.DATA + ", length(?1) + 1), '/') = 0";
    private static final String BY_TITLE = MediaStore.Video.Media.TITLE;

    private final ContentResolver resolver;

    public FolderDeleter(Context context) {
        resolver = context.getContentResolver();
    }

    /** Every video, by title. */
    public ArrayList<VideoItem> getVideos() {
        return query(null, null);
    }

    /** The videos that stand directly in folderPath, by title. */
    public ArrayList<VideoItem> getVideosByFolder(String folderPath) {
        // The trailing slash keeps sibling folders apart: for /sdcard/Movies, /sdcard/Movies/a.mp4
        // matches, while /sdcard/Movies2/a.mp4 and /sdcard/Movies/sub/b.mp4 do not.
        return query(IN_FOLDER, new String[]{folderPath + "/"});
    }

    /** The folders that hold videos directly, by path, with their video count and total size. */
    public ArrayList<FolderItem> getFolders() {
        // Rows arrive sorted by path and LinkedHashMap keeps first-seen order, so folders come out
        // in path order; each value is {video count, byte total}.
        Map<String, long[]> countAndSize = new LinkedHashMap<>();
        Cursor cursor = resolver.query(VIDEOS, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DATA);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Example: /sdcard/DCIM/a.mp4 and /sdcard/DCIM/b.mp4 both add to /sdcard/DCIM,
                // giving count 2 and the sum of their sizes.
                String folder = new File(cursor.getString(0)).getParent();
                long[] entry = countAndSize.get(folder);
                if (entry == null) {
                    entry = new long[2];
                    countAndSize.put(folder, entry);
                }
                entry[0]++;
                entry[1] += cursor.getLong(1);
            }
            cursor.close();
        }
        ArrayList<FolderItem> folders = new ArrayList<>();
        for (Map.Entry<String, long[]> entry : countAndSize.entrySet()) {
            // The name is the last segment of the folder path, and the count is narrowed to int
            // for FolderItem.
            folders.add(new FolderItem(new File(entry.getKey()).getName(), entry.getKey(),
                    (int) entry.getValue()[0], entry.getValue()[1]));
        }
        return folders;
    }

    /** Deletes each video's file and its media-store row. */
    public void deleteVideos(List<Long> ids) {
        for (long id : ids) {
            Uri uri = ContentUris.withAppendedId(VIDEOS, id);
            // The id Uri names at most one row, so this loop deletes zero or one file before the
            // row itself goes.
            for (VideoItem video : query(uri, null, null)) {
                new File(video.getPath()).delete();
            }
            resolver.delete(uri, null, null);
        }
    }

    /** Deletes the videos that stand directly in each folder: their files and their media-store rows. */
    public void deleteFolders(List<String> paths) {
        for (String path : paths) {
            // One argument array serves both the listing query and the delete, so both match the
            // same rows.
            String[] args = {path + "/"};
            for (VideoItem video : query(IN_FOLDER, args)) {
                new File(video.getPath()).delete();
            }
            resolver.delete(VIDEOS, IN_FOLDER, args);
        }
    }

    private ArrayList<VideoItem> query(String selection, String[] selectionArgs) {
        return query(VIDEOS, selection, selectionArgs);
    }

    private ArrayList<VideoItem> query(Uri uri, String selection, String[] selectionArgs) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        Cursor cursor = resolver.query(uri, COLUMNS, selection, selectionArgs, BY_TITLE);
        if (cursor == null) {
            return videos;
        }
        // Built once per query, not once per row.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        while (cursor.moveToNext()) {
            String name = cursor.getString(2);
            String title = cursor.getString(1);
            long size = cursor.getLong(8);
            // A null title falls back to the display name. DATE_ADDED is in seconds, hence the
            // factor 1000. A null resolution or duration becomes an empty string.
            videos.add(new VideoItem(cursor.getLong(0), title != null ? title : name, name, cursor.getString(3),
                    dateFormat.format(new Date(cursor.getLong(4) * 1000L)), cursor.getString(5),
                    cursor.isNull(6) ? "" : cursor.getString(6),
                    cursor.isNull(7) ? "" : formatDuration(cursor.getLong(7)),
                    FormatUtils.formatSize(size, false), size));
        }
        cursor.close();
        return videos;
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    private static String formatDuration(long millis) {
        // Example: 3725000 ms is 3725 s, an hour or more, giving "1:02:05"; 59000 ms gives
        // "00:59".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
