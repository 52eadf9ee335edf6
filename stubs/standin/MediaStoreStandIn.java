package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Android's media store provider (authority "media"), which Robolectric does not have. It answers
 * queries on MediaStore.Video.Media.EXTERNAL_CONTENT_URI (and .../&lt;id&gt;) from an in-memory SQLite table whose
 * rows are the video files under a folder (the external storage folder unless {@link #setFolder} names another),
 * rescanned at each query with a path's row keeping its id; SQLite applies the selection, its arguments and the
 * sort order. Delete removes rows only. Duration, width, height and resolution come from MediaMetadataRetriever
 * and stay null when it knows nothing (Robolectric's knows what ShadowMediaMetadataRetriever.addMetadata gave it).
 * Register it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final String TABLE = "video";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[][] MIME_TYPES = {{"mp4", "video/mp4"}, {"m4v", "video/mp4"}, {"mkv", "video/x-matroska"},
            {"3gp", "video/3gpp"}, {"avi", "video/avi"}, {"webm", "video/webm"}, {"mov", "video/quicktime"},
            {"flv", "video/x-flv"}, {"wmv", "video/x-ms-wmv"}, {"ts", "video/mp2ts"}, {"mpg", "video/mpeg"},
            {"mpeg", "video/mpeg"}};

    static {
        MATCHER.addURI("media", "external/video/media", 1);
        MATCHER.addURI("media", "external/video/media/#", 2);
    }

    private static File folder;
    private SQLiteDatabase db;

    /** The folder whose video files are the rows; null means Environment.getExternalStorageDirectory(). */
    public static void setFolder(File videoFolder) {
        folder = videoFolder;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, "
                + "_display_name TEXT, title TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, "
                + "datetaken INTEGER, mime_type TEXT, duration INTEGER, resolution TEXT, width INTEGER, "
                + "height INTEGER, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String where = where(uri, selection);
        Set<String> gone = new HashSet<>();
        Cursor known = db.query(TABLE, new String[]{"_data"}, null, null, null, null, null);
        while (known.moveToNext()) {
            gone.add(known.getString(0));
        }
        known.close();
        scan(folder != null ? folder : Environment.getExternalStorageDirectory(), gone);
        for (String path : gone) {
            db.delete(TABLE, "_data = ?", new String[]{path});
        }
        return db.query(TABLE, projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the media store stand-in fills itself from its folder");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in fills itself from its folder");
    }

    private static String where(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case 1:
                return selection;
            case 2:
                return DatabaseUtils.concatenateWhere(selection, "_id = " + ContentUris.parseId(uri));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Puts each video file under dir into the table; paths found are taken out of gone. */
    private void scan(File dir, Set<String> gone) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, gone);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String mimeType = mimeType(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (dot < 0 || mimeType == null) {
                continue;
            }
            String path = file.getAbsolutePath();
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", name);
            values.put("title", name.substring(0, dot));
            values.put("_size", file.length());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("datetaken", file.lastModified());
            values.put("mime_type", mimeType);
            values.put("bucket_display_name", dir.getName());
            putMetadata(values, path);
            if (gone.remove(path)) {
                db.update(TABLE, values, "_data = ?", new String[]{path});
            } else {
                values.put("date_added", file.lastModified() / 1000);
                db.insert(TABLE, null, values);
            }
        }
    }

    private static String mimeType(String extension) {
        for (String[] pair : MIME_TYPES) {
            if (pair[0].equals(extension)) {
                return pair[1];
            }
        }
        return null;
    }

    /** Duration (ms), width, height and "WxH" resolution, as far as the retriever knows them. */
    private static void putMetadata(ContentValues values, String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            values.put("duration", Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            values.put("width", Integer.valueOf(width));
            values.put("height", Integer.valueOf(height));
            values.put("resolution", width + "x" + height);
        } catch (Exception unknown) {
            // what the retriever cannot tell stays null
        }
    }
}
