/*
 * Keeps the played-video history as one SharedPreferences string holding a JSON array, oldest
 * first. Each public method reads the whole array and changes the list in memory. add and
 * removeHistoryItem then write the whole array back through save. Entries are matched by path
 * only.
 */
package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;

/**
 * The history of played videos, kept across restarts in SharedPreferences as a JSON array, in play order:
 * a video played again (same path) moves to the end.
 */
public class HistoryStore {

    private static final String PREFS = "history";
    private static final String KEY = "videos";

    /**
     * The loop runs from the end so that removing an entry does not skip the one after it;
     * example: history [a, b, c] plus b gives [a, c, b].
     */
    public static void add(Context context, VideoItem video) {
        ArrayList<VideoItem> history = getHistory(context);
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getPath().equals(video.getPath())) {
                history.remove(i);
            }
        }
        history.add(video);
        save(context, history);
    }

    public static ArrayList<VideoItem> getHistory(Context context) {
        ArrayList<VideoItem> history = new ArrayList<>();
        try {
            // With nothing saved yet, the default "[]" yields an empty list.
            JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A missing id or sizeInBytes throws, and the catch turns that into an
                // IllegalStateException; a missing string field becomes null.
                history.add(new VideoItem(o.getLong("id"), o.optString("title", null), o.optString("name", null),
                        o.optString("path", null), o.optString("dateAdded", null), o.optString("mimeType", null),
                        o.optString("resolution", null), o.optString("duration", null), o.optString("size", null),
                        o.getLong("sizeInBytes")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return history;
    }

    /** Removes the video's entry (same path); a video that is not in the history removes nothing. */
    public static void removeHistoryItem(Context context, VideoItem video) {
        ArrayList<VideoItem> history = getHistory(context);
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getPath().equals(video.getPath())) {
                history.remove(i);
            }
        }
        save(context, history);
    }

    private static void save(Context context, ArrayList<VideoItem> history) {
        JSONArray array = new JSONArray();
        try {
            for (VideoItem video : history) {
                // JSONObject.put with a null value leaves the key out, and getHistory's optString
                // reads it back as null.
                array.put(new JSONObject().put("id", video.getId()).put("title", video.getTitle())
                        .put("name", video.getName()).put("path", video.getPath())
                        .put("dateAdded", video.getDateAdded()).put("mimeType", video.getMimeType())
                        .put("resolution", video.getResolution()).put("duration", video.getDuration())
                        .put("size", video.getSize()).put("sizeInBytes", video.getSizeInBytes()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but a getHistory called right after still sees
        // the new value, since SharedPreferences updates its memory copy at once.
        prefs(context).edit().putString(KEY, array.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
