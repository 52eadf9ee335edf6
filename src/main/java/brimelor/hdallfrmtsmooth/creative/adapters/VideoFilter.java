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
        // it, case-sensitively: "cat" matches "concatenate" but not "Cat".
        String charString = constraint.toString();
        if (charString.isEmpty()) {
            adapter.videos = new ArrayList<>(adapter.allVideos);

        } else {
            ArrayList<VideoItem> filteredList = new ArrayList<>();
            for (VideoItem androidVideos : adapter.allVideos) {
                if (androidVideos.getTitle().contains(charString)) {
                    filteredList.add(androidVideos);
                }
            }
            adapter.videos = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.videos;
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
