package brimelor.hdallfrmtsmooth.creative.adapters;

import android.widget.Filter;

import java.util.ArrayList;

import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.fragments.VideoListFragment;

/**
 * Filters adapter.allVideos by title, so adapter must be set before filtering starts.
 */
class VideoFilter extends Filter {
    VideoListAdapter adapter;

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Empty text restores a fresh copy of allVideos. Any other text keeps titles that contain
        // it, case-sensitively: "cat" matches "concatenate" but not "Cat". This runs on the filter's
        // background thread, so the new list is only handed to publishResults, which sets it on the
        // adapter on the UI thread.
        String charString = constraint.toString();
        ArrayList<VideoItem> filteredList;
        if (charString.isEmpty()) {
            filteredList = new ArrayList<>(adapter.allVideos);

        } else {
            filteredList = new ArrayList<>();
            for (VideoItem androidVideos : adapter.allVideos) {
                if (androidVideos.getTitle().contains(charString)) {
                    filteredList.add(androidVideos);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.videos = (ArrayList<VideoItem>) results.values;
        // The list's taps, details and deletes read rows by position from videoList.
        VideoListFragment.videoList = adapter.videos;
        adapter.notifyDataSetChanged();
    }
}
