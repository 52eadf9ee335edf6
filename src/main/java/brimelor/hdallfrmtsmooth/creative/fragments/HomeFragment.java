/*
 * Builds the home screen: a set of menu rows that each replace the content of the activity's
 * shared container with a new fragment, plus a rate entry that opens the app's store page. When
 * the view is created, the full video list is placed in that container right away. onResume keeps
 * the activity's toolbar title and navigation selection in step with this screen.
 */
package brimelor.hdallfrmtsmooth.creative.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.R;

public class HomeFragment extends Fragment {
    View rootView;
    public static HomeFragment newInstance() {

        return new HomeFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each menu row gets its own listener class, and each of those classes is tied to a single
        // destination.
        rootView = inflater.inflate(R.layout.max_player_fragment_home, container, false);


        RelativeLayout videos = (RelativeLayout) rootView.findViewById(R.id.video_all);
        RelativeLayout historyWatch = (RelativeLayout) rootView.findViewById(R.id.history_watch);

        TextView rate_us=(TextView)rootView.findViewById(R.id.menu_rate);

        RelativeLayout foldersmenu = (RelativeLayout) rootView.findViewById(R.id.folder_menu);

        foldersmenu.setOnClickListener(new FoldersClickListener());

        videos.setOnClickListener(new VideosClickListener());
        historyWatch.setOnClickListener(new HistoryClickListener());
        rate_us.setOnClickListener(new RateClickListener());

        // The full video list goes into the shared container right away, so it is what shows by
        // default. None of these replacements are added to the back stack. The home fragment may be
        // placed after the activity state was saved, so this one allows the state loss too.
        getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, VideoListFragment.newInstance(), "videos").commitAllowingStateLoss();


        return rootView;
    }
    class RateClickListener implements View.OnClickListener
    {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            // Tries the store app first through its market scheme. If no activity can handle that
            // intent, the catch falls back to the web store page for the same package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            // These flags open the store page as a separate document task that is kept out of the
            // history, so leaving it does not return into a store screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }
    }
    @Override
    public void onResume() {
        // Resets the toolbar to the app name and highlights the home navigation item each time
        // this screen returns.
        super.onResume();
        ((Max_player_Player_MixMain_activity) getActivity()).setToolbarTitle(getResources().getString(R.string.app_name));
        ((Max_player_Player_MixMain_activity) getActivity()).selectNavItem("home");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class VideosClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view) {
            // Tagged "videos", the same tag the default list and the history list use.
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, VideoListFragment.newInstance(), "videos").commit();

        }
    }

    class HistoryClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view) {

            // The "history" argument is the only difference from the plain videos row, and
            // VideoListFragment reads it to decide what to list.
            Bundle bundle = new Bundle();
            bundle.putString("history", "history");
            VideoListFragment videoListFragment=VideoListFragment.newInstance();
            videoListFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, videoListFragment, "videos").commit();

        }
    }

    class FoldersClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view) {
            // Replaces the container with a fresh folders fragment. That fragment starts its own
            // interstitial counter step and banner load each time its view is created.
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "folders").commit();
        }
    }

}
