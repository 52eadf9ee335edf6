/*
 * Shows the main activity's video folders in a vertical list. A tap opens a folder's video list,
 * and a long press starts a contextual action bar that can show details for the selected folders
 * or delete them. Taps and long presses reach the fragment through a gesture detector, which is
 * fed from the RecyclerView's touch interception. Both routes share the actionMode field, which is
 * set while a selection is in progress. A delete removes the rows from the adapter at once,
 * deletes the folders on disk in a background task, and then asks the activity to reload its
 * videos. Each view creation also advances a counter in shared preferences, which decides when a
 * full-screen interstitial appears and which native banner placement is requested.
 */
package brimelor.hdallfrmtsmooth.creative.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import brimelor.hdallfrmtsmooth.creative.Activities.AdConfig;
import brimelor.hdallfrmtsmooth.creative.Activities.LoadingDialog;
import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FolderDeleter;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FormatUtils;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.Max_player_MyRecyclerView;
import brimelor.hdallfrmtsmooth.creative.adapters.FolderAdapter;
import brimelor.hdallfrmtsmooth.creative.adapters.FolderItem;

/**
 * Acts as its own item touch listener, action mode callback and click handler. GestureListener
 * calls onClick directly, passing the row view found under the tap.
 */
public class FoldersFragment extends Fragment
        implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {

    private FolderAdapter adapter;
    private Max_player_MyRecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    /**
     * Set by onLongPress and cleared only in onDestroyActionMode. While it is non-null, taps
     * toggle selection instead of opening a folder, and toggleSelection relies on it being set.
     */
    private ActionMode actionMode;
    /**
     * The activity captured in onCreateView. The delete task and the native banner use it instead
     * of calling getActivity() at the time they run.
     */
    private Context context;

    /**
     * Replaced in onCreateView by the activity's static list, and that same list is handed to the
     * adapter. Adapter positions therefore index straight into it, both in the details and delete
     * handlers and in onClick.
     */
    private List<FolderItem> folders = new ArrayList<>();
    private View rootView;

    public static String NEW_AD_KEY = "new_ad";
    /**
     * Spinner shown while an interstitial loads. It is dismissed on a load error, or one second
     * after the ad loads, just before the ad is shown.
     */
    LoadingDialog progressDialog;

    /**
     * Placeholder that shimmers until a native banner loads. Once the banner is filled in, the
     * shimmer is stopped and adPlaceholder is hidden.
     */
    private ShimmerFrameLayout shimmerContainer;
    RelativeLayout adPlaceholder;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeBannerView;
    private NativeBannerAd nativeBannerAd;

    private InterstitialAd interstitialAd;

    /**
     * Runs however the bar ends: the back key, onPause, a selection that drops to zero, or after a
     * delete. Nulling actionMode lets the next long press start a fresh bar, and taps go back to
     * opening folders.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        adapter.clearSelections();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        rootView = inflater.inflate(R.layout.max_player_fragment_folders, container, false);

        // The activity's shared list, not a copy, so removals made through the adapter show up
        // wherever else that list is read.
        folders = Max_player_Player_MixMain_activity.folders;

        adapter = new FolderAdapter(context, folders);
        recyclerView = rootView.findViewById(R.id.rv_folders);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Item changes do not alter the RecyclerView's own size, so it can skip a full relayout of
        // itself when rows are added or removed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Registering as an item touch listener sends every touch through onInterceptTouchEvent
        // into the gesture detector created next. That detector is the only source of taps and
        // long presses here.
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());

        // Focus is needed for the key listener to receive key events. Returning true for the back
        // key consumes both its down and up events while this view holds focus.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


        // Cycles a counter stored as text, missing counts as "0". A stored 0 shows an interstitial
        // and saves 1; values 1, 2 and 3 are just incremented; a stored 4 shows one and saves 0.
        // So two of every five view creations show an interstitial.
        if(getPreference("ad_value").equalsIgnoreCase("0"))
        {
            // The counter is saved before the ad is requested, so the banner parity check below
            // reads the new value. After this branch it is 1, which is odd.
            savePreference("ad_value",(Integer.parseInt(getPreference("ad_value"))+1)+"");
            interstitialAd = new InterstitialAd(getActivity(), AdConfig.fbInterstitial);

            progressDialog = new LoadingDialog(getActivity(), R.drawable.spinner);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The spinner stays up for one more second after the ad loads; then it is
                    // dismissed and the interstitial is shown on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            interstitialAd.show();
                        }
                    }, 1000);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);

            // The spinner is shown before the load starts so it covers the whole wait. Only
            // onError or onAdLoaded dismiss it.
            progressDialog.show();
            try {
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }
            catch (Exception e)
            {

            }
        }

        else if(getPreference("ad_value").equalsIgnoreCase("4"))
        {
            // Resetting to "0" starts the five-step cycle again, so the next view creation takes
            // the first branch and shows another interstitial.
            savePreference("ad_value","0");
            interstitialAd = new InterstitialAd(getActivity(), AdConfig.fbInterstitial);

            progressDialog = new LoadingDialog(getActivity(), R.drawable.spinner);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    progressDialog.dismiss();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();

                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            interstitialAd.show();
                        }
                    }, 1000);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            progressDialog.show();

            try {
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            // Plain step for stored values other than 0 and 4. For example, 2 becomes 3. The
            // stored text must parse as an integer here and again in the parity check below.
            savePreference("ad_value",(Integer.parseInt(getPreference("ad_value"))+1)+"");
        }

        adPlaceholder=(RelativeLayout)rootView.findViewById(R.id.rel);
        // Find the Ad Container
        shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.native_ad_container1);

        // The shimmer runs from now until the banner callback fills the ad, three seconds after it
        // loads.
        shimmerContainer.startShimmer();
        // Chooses the placement by the counter's parity after this view creation's update. For
        // example, a stored 3 becomes 4, which is even, so fbNativeBanner is used; a stored 4
        // becomes 0, also even; a stored 0 becomes 1, which is odd, so fbNativeBanner2 is used.
        if(Integer.parseInt(getPreference("ad_value"))%2==0) {
                nativeBannerAd = new NativeBannerAd(getActivity(), AdConfig.fbNativeBanner);
        }
        else{
                nativeBannerAd = new NativeBannerAd(getActivity(), AdConfig.fbNativeBanner2);
        }
        loadNativeBanner( nativeBannerAd);
        return rootView;
    }

    @Override
    public void onPause() {
        // Finishing the bar here runs onDestroyActionMode, so the selection is cleared when the
        // user leaves the screen.
        if (actionMode != null)
            actionMode.finish();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restores the activity's toolbar title and navigation highlight each time this fragment
        // comes back to the front.
        super.onResume();

        ((Max_player_Player_MixMain_activity) getActivity()).setToolbarTitle(getResources().getString(R.string.folders));
        ((Max_player_Player_MixMain_activity) getActivity()).selectNavItem("folders");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true is what makes the contextual bar appear with the delete and details
        // items.
        mode.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework the menu was left unchanged, so it is not redrawn.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        boolean handled = true;
        // Taken once per menu click and declared final so the delete confirmation listener can use
        // the same positions after the dialog closes.
        final List<Integer> selectedPositions = adapter.getSelectedItems();

        Button okbutton, cancelbutton;
        Dialog detailsDialog;
        View dailogview;

        switch (item.getItemId()) {
            case R.id.menu_details:
                // With exactly one folder selected, the dialog shows name, path, video count and
                // size. Any other count shows the number selected and their combined size.
                if (adapter.getSelectedItemCount() == 1) {
                    dailogview = LayoutInflater.from(getActivity()).inflate(R.layout.max_player_folderdetails_dialog, null);
                    TextView folderName, folderPath, totalVideos, videoSize;
                    folderName = dailogview.findViewById(R.id.folder_name);
                    folderPath = dailogview.findViewById(R.id.folder_path);
                    totalVideos = dailogview.findViewById(R.id.total_videos);
                    videoSize = dailogview.findViewById(R.id.size);

                    okbutton = dailogview.findViewById(R.id.btn_ok);
                    // For a single selection this loop runs once, so the fields show that one
                    // folder.
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        int position = selectedPositions.get(i);
                        folderName.setText(folders.get(position).getName());
                        folderPath.setText(folders.get(position).getPath());
                        totalVideos.setText(String.format(Locale.US, "%d", folders.get(position).getVideoCount()));
                        videoSize.setText(FormatUtils.formatSize(folders.get(position).getSize(), false));
                    }

                } else {
                    dailogview = LayoutInflater.from(getActivity()).inflate(R.layout.max_player_multiple_folder, null);
                    TextView total = dailogview.findViewById(R.id.total_selected);
                    TextView videoSize = dailogview.findViewById(R.id.video_size);
                    okbutton = dailogview.findViewById(R.id.btn_ok);
                    total.setText(adapter.getSelectedItemCount() + "");
                    // Sizes are summed in a long. For example, folders of 1,500,000 and 2,500,000
                    // bytes give 4,000,000, which formatSize then renders.
                    long folderSize = 0;
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        int position = selectedPositions.get(i);
                        folderSize += folders.get(position).getSize();
                    }
                    videoSize.setText(FormatUtils.formatSize(folderSize, false));
                }

                // Both dialogs use the app theme and close only through their OK button or the
                // system back key.
                detailsDialog = new Dialog(getActivity(), R.style.AppTheme);
                detailsDialog.setContentView(dailogview);
                detailsDialog.show();
                okbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailsDialog.dismiss();
                    }
                });
                // the details item is reported as not handled
                handled = false;
                break;


            case R.id.menu_delete:

                // Deleting asks for confirmation first. The contextual bar and its selection stay
                // until OK or cancel is pressed.
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                View promptView = layoutInflater.inflate(R.layout.max_player_delete_dialogbox, null);

                TextView title, message;
                title = promptView.findViewById(R.id.title_text);
                title.setText(getResources().getString(R.string.delete_folder));
                message = promptView.findViewById(R.id.message);
                message.setText(getResources().getString(R.string.this_will_delete_folder));

                okbutton = promptView.findViewById(R.id.btn_ok);
                cancelbutton = promptView.findViewById(R.id.btn_cancel);


                final Dialog deleteDialog = new Dialog(getActivity(), R.style.AppTheme);
                deleteDialog.setContentView(promptView);
                deleteDialog.show();

                okbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each path is read before removeItem is called for its position. Going
                        // from the last listed position to the first means that, when positions
                        // are in ascending order, removing a later row never shifts an earlier
                        // index still to be read.
                        List<String> foldersPath = new ArrayList<>();
                        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                            int position = selectedPositions.get(i);
                            foldersPath.add(folders.get(position).getPath());
                            adapter.removeItem(position);
                        }
                        // The whole path list goes to the task as its single varargs element. The
                        // disk work then runs off the main thread while the rows are already gone
                        // from the list.
                        new DeleteFoldersTask().execute(foldersPath);
                        deleteDialog.dismiss();
                        // Ending the bar after the delete runs onDestroyActionMode, which clears
                        // the adapter's selection.
                        mode.finish();
                    }
                });


                // Cancel closes only the prompt. The bar and the selected rows stay, so the user
                // can choose another action.
                cancelbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                break;

            default:
                // Any other menu item is reported as unhandled.
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Flips one row's selection and shows the new count in the bar's title. actionMode must
     * already be non-null when this is called.
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedItemCount()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The gesture detector sees every touch. Returning false means nothing is intercepted, so
        // the RecyclerView still scrolls and flings normally.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public static FoldersFragment newInstance() {

        return new FoldersFragment();
    }

    @Override
    public void onClick(View view) {
        // A tap between rows or below the last one yields a null child from findChildViewUnder,
        // and is ignored here.
        if (view != null && view.getId() == R.id.folder_item) {
            int position = recyclerView.getChildAdapterPosition(view);
            // In selection mode a tap toggles the row. When the count drops to zero, the bar is
            // closed the same way as pressing back.
            if (actionMode != null) {
                toggleSelection(position);
                if (adapter.getSelectedItemCount() == 0) {
                    actionMode.finish();
                }
            } else {
                // Outside selection mode the folder's path and name are passed as arguments to a
                // new video list that replaces this fragment in the shared container.
                Bundle bundle = new Bundle();
                bundle.putString("folder_path", folders.get(position).getPath());
                bundle.putString("folder_name", folders.get(position).getName());
                VideoListFragment videoListFragment = new VideoListFragment();
                videoListFragment.setArguments(bundle);
                android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.animator.fade_in, 0)
                        .replace(R.id.flyt_show_frag, videoListFragment, "open_folder");
                // The transaction is added to the back stack only when the stack is empty. Opening
                // folders one after another therefore never makes the stack deeper than one entry
                // from here.
                if (getFragmentManager().getBackStackEntryCount() > 0)
                    fragmentTransaction.commit();
                else
                    fragmentTransaction.addToBackStack(null).commit();
            }
        }
    }

    /**
     * Deletes the given folder paths on a background thread, then asks the main activity to reload
     * its videos on the main thread.
     */
    public class DeleteFoldersTask extends AsyncTask<List<String>, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<String>... params) {

            // context is the activity saved in onCreateView; getActivity() is null once the user has
            // left this fragment, which may happen before the delete finishes.
            FolderDeleter folderDeleter = new FolderDeleter(context);
            // Only the first list passed to execute is used.
            folderDeleter.deleteFolders(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // onPostExecute runs on the main thread, so the activity can be told to reload from
            // here.
            onDeleteFinished(v);
        }

        /**
         * Reloads through the activity saved as context, with true passed to loadVideos.
         */
        protected void onDeleteFinished(Void v) {
            ((Max_player_Player_MixMain_activity) context).loadVideos(true);
        }
    }


    /**
     * Turns raw touches from onInterceptTouchEvent into tap and long-press handling on the row
     * under the finger.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A single tap is confirmed only after the double-tap timeout passes with no second tap,
         * so a tap opens the folder with a short delay.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            onClick(child);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The child can be null when the press is outside any row.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

            // A long press starts selection only when no bar is open. During selection, long
            // presses are ignored and taps do the toggling.
            if (actionMode == null && child != null) {
                // Start the CAB using the ActionMode.Callback defined above
                actionMode = getActivity().startActionMode(FoldersFragment.this);
                // The bar is started before toggleSelection runs, because that method writes the
                // count into the bar's title.
                int position = recyclerView.getChildAdapterPosition(child);
                toggleSelection(position);

                super.onLongPress(e);
            }
        }
    }
    /**
     * commit writes synchronously and returns once the value is stored in the "pref" file, so the
     * next getPreference call in onCreateView sees it.
     */
    private void savePreference(String key,String value)
    {
        SharedPreferences preferences=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * A key that was never saved reads as "0". The first view creation after install therefore
     * takes the interstitial branch.
     */
    private String getPreference(String key)
    {
        SharedPreferences preferences=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return preferences.getString(key,"0");
    }
    /**
     * Requests a native banner and fills the layout's banner container once it loads. Errors and
     * clicks are only logged, so on failure the shimmer keeps running.
     */
    public void loadNativeBanner(final NativeBannerAd banner) {

        // The listener is set before loadAd, below, so no callback is missed.
        banner.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The banner is filled three seconds after it loads, on the main thread. Until
                // then the shimmer placeholder stays visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Native ad is loaded and ready to be displayed

                        if (banner == null || banner != ad) {
                            return;
                        }
                        // Past the guard, the shimmer stops and the placeholder is hidden, so the
                        // ad appears in its place. The ad is unregistered before its views are
                        // registered again.
                        shimmerContainer.stopShimmer();
                        adPlaceholder.setVisibility(View.GONE);
                        // Unregister last ad
                        banner.unregisterView();

                        // Setup the Native Ad View
                        nativeAdContainer =  rootView.findViewById(R.id.native_banner_ad_container);
                        // The unit is inflated against the container without attaching, so its
                        // layout parameters come from the container, and is then added explicitly.
                        LayoutInflater inflater = LayoutInflater.from(context);
                        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
                        nativeAdContainer.addView(nativeBannerView);

                        // Adding the Ad Choices icon
                        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
                        // The options view is tied to this banner and container, and is placed
                        // first in a cleared holder so only one is ever present.
                        AdOptionsView adOptionsView = new AdOptionsView(context, banner, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIcon = nativeBannerView.findViewById(R.id.native_icon_view);
                        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

                        // Setting the Text
                        nativeAdCallToAction.setText(banner.getAdCallToAction());
                        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad
                        // has no call to action.
                        nativeAdCallToAction.setVisibility(
                                banner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(banner.getAdvertiserName());
                        nativeAdSocialContext.setText(banner.getAdSocialContext());
                        sponsoredLabel.setText(banner.getSponsoredTranslation());

                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button are passed as clickable.
                        // The unit view and icon are registered too, for tracking by the ads
                        // library.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        banner.registerViewForInteraction(
                                nativeBannerView,
                                nativeAdIcon,
                                clickableViews);
                    }
                }, 3000);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("d", "Native ad impression logged!");
            }
        });

        // Request an ad
        banner.loadAd();

    }
}
