/*
 * Hosts the player's main screen: a toolbar and navigation drawer whose choices swap fragments in
 * the flyt_show_frag container, each under a tag ("home", "videos", "folders", "history") that
 * onBackPressed later looks up. On creation it asks for missing permissions, prepares an
 * interstitial ad and sets up the drawer. It then scans storage with FolderDeleter on a background
 * task, stores folders and title-sorted videos in static lists, and shows HomeFragment when the
 * scan is done. Menu handlers pick a fragment class and tag in fragmentClass and currentTag,
 * create the fragment by reflection and replace the container. Search text filters
 * VideoListFragment's static adapter, and leaving the screen by back opens AdExitActivity.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FolderDeleter;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.PlayerSettings;
import brimelor.hdallfrmtsmooth.creative.adapters.FolderItem;
import brimelor.hdallfrmtsmooth.creative.fragments.FoldersFragment;
import brimelor.hdallfrmtsmooth.creative.fragments.HomeFragment;
import brimelor.hdallfrmtsmooth.creative.fragments.VideoListFragment;

public class Max_player_Player_MixMain_activity extends android.support.v7.app.AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * Each scan replaces these lists as a whole instead of editing them, and they stay empty until
     * the first scan ends; videos is sorted by title before the home fragment is placed.
     */
    public static List<VideoItem> videos = new ArrayList<>();
    public static List<FolderItem> folders = new ArrayList<>();

    public boolean paused;

    private NavigationView navigationView;

    /**
     * Instantiated with Class.newInstance, so each chosen fragment class needs an accessible
     * no-arg constructor.
     */
    Class fragmentClass;
    InterstitialAd interstitialAd;
    LoadingDialog loadingDialog;
    /**
     * Read only in onBackPressed; while it is false, that exit branch is skipped.
     */
    private final boolean[] exitRequested = {false};
    private ProgressBar loadingBar;
    Fragment currentFragment = null;
    /**
     * Passed as the fragment tag in each replace; the value "history" also adds a history argument
     * to the new fragment.
     */
    String currentTag = "";


    /**
     * Checked one by one; the ones not yet granted are requested together under request code 100.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS
    };

    /**
     * Returns true only when every permission in the array is granted. Otherwise it starts a
     * request for just the missing ones and returns false, and the answer arrives in
     * onRequestPermissionsResult. For example, if read storage is granted and write storage is
     * not, write storage is requested along with any other missing entry.
     */
    private boolean checkPermissions() {

        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = android.support.v4.content.ContextCompat.checkSelfPermission(Max_player_Player_MixMain_activity.this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    100);
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixmain);
        // The result is not awaited: the rest of onCreate, including the video scan below, runs
        // while a permission request may still be pending.
        checkPermissions();


        // The ad unit id is read from AdConfig.interstitialAdUnitId, which the splash's config
        // task fills when its server response parses.
        interstitialAd = new InterstitialAd(this);
        loadingDialog = new LoadingDialog(this, R.drawable.spinner);
        // Set the ad unit ID for the interstitial ad.
        interstitialAd.a(AdConfig.interstitialAdUnitId);
        ProgressDialog nDialog = new ProgressDialog(this);
        nDialog.setTitle("Please Waait.....");
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitialAd.a(adrequest);
        interstitialAd.a(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
            }
            @Override
            public void a(int error) {
                super.a(error);
                // Logs the error code passed to this callback under the "admob" tag.
                Log.e("admob", error + "");
            }

            // Makes the video list the next fragment choice and builds a new AdRequest for the
            // same interstitialAd object.
            @Override
            public void c() {
                fragmentClass = VideoListFragment.class;
                currentTag = "videos";
                interstitialAd.a(new AdRequest.Builder().build());
            }
        });



        // Must run before setToolbarTitle or selectNavItem, because it sets the support action bar
        // and assigns navigationView.
        setupDrawer();

        // Looked up before loadVideos, because the task's onPreExecute shows this bar straight
        // away.
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        loadingBar.setVisibility(View.INVISIBLE);
        // false tells the task to place HomeFragment once the scan ends.
        loadVideos(false);
    }

    public void setToolbarTitle(String type) {
        getSupportActionBar().setTitle(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Each call starts a new LoadVideosTask; passing true rescans without replacing the fragment
     * now shown.
     */
    public void loadVideos(boolean skipHome) {
        new LoadVideosTask().execute(skipHome);
    }

    /**
     * Runs the scan off the UI thread. onPreExecute shows the loading bar, doInBackground fills
     * the static lists, and onPostExecute hides the bar and, unless skipHome is set, places
     * HomeFragment.
     */
    private class LoadVideosTask extends AsyncTask<Boolean, Void, Void> {
        boolean skipHome;

        @Override
        protected void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // Kept in a field because onPostExecute receives only the Void result.
            skipHome = params[0];
            FolderDeleter finder = new FolderDeleter(Max_player_Player_MixMain_activity.this);
            // If getFolders throws, both lists keep their earlier contents; if getVideos throws,
            // folders is new while videos stays old. Either failure is silently ignored.
            try {
                folders = finder.getFolders();
                videos = finder.getVideos();
            } catch (Exception ignored) {
            }
            // Sorts the shared videos list in place on this background thread. String.compareTo
            // orders by character code, so "Zoo.mp4" comes before "apple.mp4" because upper-case
            // letters sort first.
            Collections.sort(videos, new TitleComparator());
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            loadingBar.setVisibility(View.INVISIBLE);

           if (!skipHome) {
                // The scan may end after the activity state was saved, e.g. while the user is briefly
                // away; commitAllowingStateLoss still places the home fragment then.
                try {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.flyt_show_frag, HomeFragment.newInstance(), "home")
                            .commitAllowingStateLoss();
                } catch (Exception ignored) {
                }
            }

        }

        class TitleComparator implements Comparator<VideoItem> {
            @Override
            public int compare(VideoItem item1, VideoItem item2) {
                return compareTitles(item1, item2);
            }

            public int compareTitles(VideoItem item1, VideoItem item2) {
                return item1.getTitle().compareTo(item2.getTitle());
            }
        }
    }
    /**
     * Maps a tag to a position in the drawer menu: "videos" to item 0, "home" to item 1 and
     * "folders" to item 2, so it depends on the menu resource's order. Any other tag, such as
     * "history", leaves the checked item as it was.
     */
    public void selectNavItem(String tag) {
        switch (tag) {
            case "home":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(1).getItemId());
                break;
            case "videos":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());
                break;
            case "folders":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(2).getItemId());
                break;
        }
    }
   @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // The search field's text filters the shown video list by title.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The null check skips filtering while VideoListFragment has no adapter set.
                if (VideoListFragment.adapter != null) {
                    VideoListFragment.adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        return true;
    }

    /**
     * Only the first grant result is checked. When the request was cancelled (empty results) or
     * that permission was denied, checkPermissions runs again and asks for whatever is still
     * missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            checkPermissions();
        }
    }

    /**
     * The list and grid items differ only in the PlayerSettings.useListLayout value; both then
     * open a new VideoListFragment tagged "videos".
     */
    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.list) {
            PlayerSettings.useListLayout = true;
            fragmentClass = VideoListFragment.class;
            currentTag = "videos";
            try {

                currentFragment = (Fragment) fragmentClass.newInstance();

                if (currentTag == "history") {
                    Bundle bundle = new Bundle();
                    bundle.putString("history", "history");
                    currentFragment.setArguments(bundle);
                }
            } catch (Exception e) {
                // If newInstance fails, currentFragment keeps its previous value and the replace
                // below reuses it.
                e.printStackTrace();
            }

            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.animator.fade_in, 0)
                    .replace(R.id.flyt_show_frag,currentFragment,currentTag)
                    .commit();

            return true;
        }
        else if (id == R.id.grid) {
            PlayerSettings.useListLayout = false;
            fragmentClass = VideoListFragment.class;
            currentTag = "videos";
            try {

                currentFragment = (Fragment) fragmentClass.newInstance();

                if (currentTag == "history") {
                    Bundle bundle = new Bundle();
                    bundle.putString("history", "history");
                    currentFragment.setArguments(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.animator.fade_in, 0)
                    .replace(R.id.flyt_show_frag,currentFragment,currentTag)
                    .commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The branches are tried in order, so an open drawer is closed before any folder or exit
     * handling runs.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }

        else if (exitRequested[0]) {
            super.onBackPressed();

            finish();
        }
        else if (getFragmentManager()
                .findFragmentByTag("open_folder") != null) {
            // The fragment removed is whichever one sits in flyt_show_frag, found by id rather
            // than by the "open_folder" tag; popBackStack then restores the previous back stack
            // entry, if there is one.
            getFragmentManager()
                    .beginTransaction()
                    .remove(getFragmentManager()
                            .findFragmentById(R.id.flyt_show_frag))
                    .commit();
            getFragmentManager().popBackStack();
            return;
        }
        else if (getFragmentManager()
                .findFragmentByTag("home") == null) {
            super.onBackPressed();

            finish();
        }
        else {
            super.onBackPressed();

            finish();
        }
        // Reached after every branch above but the drawer and open folder ones, which return. So
        // any other back press ends by starting AdExitActivity and finishing this activity.
        startActivity(new Intent(this, AdExitActivity.class));
        finish();
    }

    /**
     * Gives the drawer full-size CoordinatorLayout params with a top margin equal to the theme's
     * action bar height minus 70 pixels. For example, a 56dp bar at density 3 is 168 px, which
     * gives a 98 px margin. If the attribute does not resolve, the margin stays 0.
     */
    private void setupDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight =TypedValue.complexToDimensionPixelSize(
                    tv.data, getResources().getDisplayMetrics());
            params.topMargin = actionBarHeight - 70;
        }
        drawer.setLayoutParams(params);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener replaces any earlier listener with the toggle, and syncState matches
        // the toolbar icon to the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Items that open a screen set fragmentClass and currentTag and fall through to the shared
     * fragment swap below. Share, rate and more start another activity and return at once, which
     * leaves the drawer open and the fragment unchanged.
     */
    @Override
    @SuppressLint({"InlinedApi", "WrongConstant", "ResourceType"})
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_home:
                fragmentClass = HomeFragment.class;
                currentTag = "home";
                break;

            case R.id.video_all:

                if (interstitialAd.a()) {
                    // Show the loaded interstitial after a short delay.
                    loadingDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.b();
                            loadingDialog.dismiss();
                        }
                    }, 1000);
                        // Both branches pick the video list, so the fragment swap happens at once;
                        // the delayed Runnable makes its interstitialAd call 1000 ms later and
                        // dismisses the loading dialog.
                        fragmentClass = VideoListFragment.class;
                        currentTag = "videos";
                }else{
                    fragmentClass = VideoListFragment.class;
                    currentTag = "videos";
                }


                break;
            case R.id.folder_menu:
                fragmentClass = FoldersFragment.class;
                currentTag = "folders";
                break;


            case R.id.history_watch:
                fragmentClass = VideoListFragment.class;
                currentTag = "history";
                break;


            case R.id.menu_share:
                String packageName = getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text carries the Play Store page for this app's own package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + packageName);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                return true;



            case R.id.menu_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                return true;



            case R.id.nav_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.developerUrl)));
                return true;

            // The default case keeps the previous currentTag, so the new video list is added under
            // whatever tag was chosen last.
            default:
                fragmentClass = VideoListFragment.class;
                break;
        }

        try {

            currentFragment = (Fragment) fragmentClass.newInstance();

            // The "history" tag gives the new VideoListFragment a "history" argument; that
            // argument is the only thing that separates the watch history item from the plain
            // video list here.
            if (currentTag == "history") {
                Bundle bundle = new Bundle();
                bundle.putString("history", "history");
                currentFragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag passed here lets onBackPressed find the home fragment with findFragmentByTag.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, 0)
                .replace(R.id.flyt_show_frag,currentFragment,currentTag)
                .commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes only after a fragment swap; the cases above that return skip this.
        drawer.closeDrawer(Gravity.START);
        return true;


    }
}
