package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns a video file into the Uri the player and the thumbnails load, and a file: or content: Uri back into a path.
 */
public class FileUriProvider {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** A file: Uri's path, or a content: Uri's _data column (null when the resolver has no row). */
    public static String getPathFromUri(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
