/*
 * Shows video rows in a RecyclerView, loads each row's thumbnail in the background, tracks
 * selected rows, and offers a per-row popup to delete a video or view its details. Two lists back
 * it: videos holds the rows on screen, and allVideos is the full set that VideoFilter narrows by
 * title. Row taps, details and deletes read rows by position from the static
 * VideoListFragment.videoList, which VideoFilter keeps pointed at videos. A delete removes the row
 * and its history entry first, then deletes the file in VideoDeleteTask, and ends by asking the
 * hosting activity to reload its videos.
 */
package brimelor.hdallfrmtsmooth.creative.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.Activities.AdConfig;
import brimelor.hdallfrmtsmooth.creative.Activities.AppLinks;
import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.DpUtils;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FileUriProvider;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FolderDeleter;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.HistoryStore;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.Max_player_PlayerVideoView;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.PlayerSettings;
import brimelor.hdallfrmtsmooth.creative.fragments.VideoListFragment;

public class VideoListAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    private AdView adView;
    /**
     * Rows currently on screen. getItemCount and bindItem read it, VideoFilter replaces it with a
     * new list, and removeItem shrinks it. The constructor keeps the caller's list itself rather
     * than a copy.
     */
    ArrayList<VideoItem> videos;
    /**
     * Filled once in the constructor from the list it was given; removeItem drops a removed row
     * from it too.
     */
    ArrayList<VideoItem> allVideos;
    /**
     * Keyed by adapter position. Only selected positions are stored, because toggleSelection
     * deletes a key instead of storing false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Set to the tapped row's position on each row click.
     */
    int selectedPosition;


    /**
     * Fills the row's texts, starts its thumbnail load, paints its selection colour, gives the
     * last row its own margins and wires the row and thumbnail click listeners. Those listeners
     * capture this position, so they are correct only until the row is rebound.
     */
    public void bindItem(final VideoViewHolder holder, final int position) {
        VideoItem video = videos.get(position);
        holder.titleText.setText(video.getTitle());
        holder.durationText.setText(video.getDuration());
        holder.resolutionText.setText(video.getResolution());
        // The content Uri is turned back into a file path by ThumbLoadTask, off the UI thread.
        Uri uri = FileUriProvider.getUriForFile(context,new File(video.getPath()));

        ThumbRequest request = new ThumbRequest();
        request.sourceUri = uri;
        request.target = holder.thumbView;
        // A recycled holder may still be loading the thumbnail of the row it showed before.
        // Cancelling that task makes showThumbnail skip it, so a late result cannot overwrite this
        // row's image.
        if (holder.thumbTask == null) {
                holder.thumbTask = new ThumbLoadTask();
        } else {
            holder.thumbTask.cancel(true);
             holder.thumbTask = new ThumbLoadTask();
        }
        holder.thumbTask.execute(request);
        // Positions with no entry count as unselected.
        if (selectedItems.get(position, false)) {
            holder.setSelectedState();
        } else {
            holder.clearSelectedState();
        }
        // Only the last row gets these params: 3 dp above and below and 10 dp at the sides, each
        // converted to pixels by DpUtils.dpToPx.
        if(position==videos.size()-1){
            FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int verticalMargin= (int) DpUtils.dpToPx(3, context);
            int horizontalMargin= (int) DpUtils.dpToPx(10, context);
            cardViewParams.topMargin= verticalMargin;
            cardViewParams.bottomMargin=verticalMargin;
            cardViewParams.leftMargin=horizontalMargin;
            cardViewParams.rightMargin=horizontalMargin;
            holder.cardView.setLayoutParams(cardViewParams);
        }
        // A tap opens the player only when no action mode is active and the row has a path. The
        // player receives the tapped index and the whole list inside a bundle stored under
        // "video_info".
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition=position;
                Intent intent=new Intent(context, Max_player_PlayerVideoView.class);
                 if(VideoListFragment.actionMode==null && VideoListFragment.videoList.get(position).getPath()!=null)
                 {
                     Bundle bundle=new Bundle();
                     bundle.putInt("video_index",position);
                     bundle.putSerializable("video_list",(Serializable) VideoListFragment.videoList);
                     intent.putExtra("video_info",bundle);
                     // NEW_TASK is needed when startActivity is called from a Context that is not
                     // an Activity.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                     context.startActivity(intent);


                 }
                              }
        });
        // Tapping the thumbnail area opens a popup menu whose item titles pick between the delete
        // and details dialogs.
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListFragment.adapter.getSelectedPositions();

                // A one-element array lets the inner anonymous listener assign the inflated view,
                // because captured locals must be final.
                final View[] view = new View[1];
                PopupMenu popup = new PopupMenu(context, holder.imageContainer);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.option_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Items are matched by their title text, so titles in option_menu must
                        // equal these strings exactly.
                        if(item.getTitle().equals("Delete")){
                            View parentview= LayoutInflater.from(context).inflate(R.layout.max_player_delete_dialogbox,null);
                            TextView message= (TextView) parentview.findViewById(R.id.message);
                            TextView tv_title= (TextView) parentview.findViewById(R.id.title_text);
                            tv_title.setText(context.getResources().getString(R.string.delete_video));
                            message.setText(context.getResources().getString(R.string.this_will_delete_video));
                            Button btn_done=(Button) parentview.findViewById(R.id.btn_ok);
                            Button btn_cancel= (Button) parentview.findViewById(R.id.btn_cancel);
                            final Dialog dialog=new Dialog(context,R.style.AppTheme);
                            dialog.setContentView(parentview);
                            dialog.show();
                            final ActionMode mode=VideoListFragment.actionMode;

                            btn_done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The id and the video's history entry are taken before the row is
                                    // removed, because removal shifts every later index down by one.
                                    List<Long> ids= new ArrayList<>();
                                    ids.add(VideoListFragment.videoList.get(position).getId());
                                    HistoryStore.removeHistoryItem(VideoListFragment.context,VideoListFragment.videoList.get(position));
                                    VideoListFragment.adapter.removeItem(position);
                                    // The file deletion runs in the background after the row has
                                    // already left the list. When it finishes, onDeleted reloads
                                    // the videos.
                                    new VideoDeleteTask().execute(ids);
                                    dialog.dismiss();
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        // Every field of the details dialog is read from videoList at the captured
                        // position.
                        if(item.getTitle().equals("Details")){
                            view[0] =LayoutInflater.from(context).inflate(R.layout.max_player_dialog_box_details_video ,null);
                            TextView video_title,video_name,video_path,video_date,video_mime,video_resolution,video_duration,video_size;
                            Button ok;
                            video_title= (TextView) view[0].findViewById(R.id.video_title);
                            video_name=(TextView)view[0]. findViewById(R.id.video_name);
                            video_path=(TextView) view[0].findViewById(R.id.video_path);
                            video_date=(TextView) view[0].findViewById(R.id.video_date_added);
                            video_mime=(TextView) view[0].findViewById(R.id.video_mime);
                            video_resolution=(TextView)view[0]. findViewById(R.id.video_resolution);
                            video_duration= (TextView) view[0].findViewById(R.id.video_duration);
                            video_size=(TextView) view[0].findViewById(R.id.video_size);
                            ok=(Button) view[0].findViewById(R.id.btn_ok);
                            video_title.setText(VideoListFragment.videoList.get(position).getTitle());
                            video_name.setText(VideoListFragment.videoList.get(position).getName());
                            video_path.setText(VideoListFragment.videoList.get(position).getPath());
                            video_date.setText(VideoListFragment.videoList.get(position).getDateAdded());
                            video_mime.setText(VideoListFragment.videoList.get(position).getMimeType());
                            video_resolution.setText(VideoListFragment.videoList.get(position).getResolution());
                            video_duration.setText(VideoListFragment.videoList.get(position).getDuration());
                            video_size.setText(VideoListFragment.videoList.get(position).getSize());
                            // A banner ad is added to the details dialog only while ads are
                            // enabled. Each opening replaces the adView field with a new AdView.
                            if(AppLinks.adsEnabled){
                                RelativeLayout relativeLayout= (RelativeLayout) view[0].findViewById(R.id.adViewContainer);
                                adView=new AdView(context,AdConfig.fbBanner, AdSize.BANNER_320_50);
                                relativeLayout.addView(adView);
                                // Request an ad
                                adView.loadAd();

                            }
                            final Dialog dialog=new Dialog(context,R.style.AppTheme);
                            dialog.setContentView(view[0]);
                            dialog.show();
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        return true;
                    }

                });

                popup.show();
            }
        });
    }
    /**
     * Equals the number of selected rows, because deselected keys are deleted, not kept as false.
     */
    public int getSelectedCount() {
        return selectedItems.size();
    }
    /**
     * Cancels any pending Picasso request for this image view and shows the default image, so a
     * reused holder never shows the old video's thumbnail while its next load runs.
     */
    public void recycleViewHolder(VideoViewHolder holder) {
        super.onViewRecycled(holder);
        Picasso.with(context).cancelRequest(holder.thumbView);
        Picasso.with(context).load(R.drawable.default_video).into(holder.thumbView);
    }

    /**
     * videos.remove returns the removed item, and allVideos.remove then drops the first entry
     * equal to it. position must be valid in videos. Example: removing position 2 of 5 rows
     * notifies removal at 2, then a change of 2 rows starting at 2, since 4 rows remain.
     */
    public void removeItem(int position) {
        allVideos.remove(videos.remove(position));
        notifyItemRemoved(position);
        // Rebinds the rows that moved up, so their listeners take their new positions.
        notifyItemRangeChanged(position, videos.size() - position);
    }
    /**
     * The layout is chosen when a holder is created. Holders made before useListLayout changes keep
     * their old layout until RecyclerView creates new ones.
     */
    public VideoViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The list or grid item layout is picked from PlayerSettings.useListLayout.
        return
                PlayerSettings.useListLayout?
                        new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.maxx_player_video_item,parent,false)):
                        new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_player_player_video_item_grid,parent,false));
    }

    /**
     * Caches a row's views. thumbTask holds the holder's current thumbnail load so bindItem can
     * cancel it on rebind.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        RelativeLayout itemLayout;
        TextView titleText;
        TextView durationText;
        TextView resolutionText;
        ImageView thumbView;
        ThumbLoadTask thumbTask;
        FrameLayout imageContainer;

        VideoViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.video_item);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.video_item_layout);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            resolutionText = (TextView) itemView.findViewById(R.id.tv_resolution);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
            imageContainer= (FrameLayout) itemView.findViewById(R.id.image);
        }


        /**
         * Selected rows take the accent colour and unselected rows white. bindItem sets one or the
         * other on every bind, so a reused card never keeps the wrong colour.
         */
        void setSelectedState() {
            cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
        }
        void clearSelectedState() {
            cardView.setCardBackgroundColor(Color.WHITE);
        }
    }

    /**
     * allVideos is a separate list, so filtering can replace videos without losing the full set.
     */
    public VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        allVideos = new ArrayList<>();
        allVideos.addAll(videos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((VideoViewHolder) holder);
    }

    /**
     * Flips one position. Example: toggling 3 twice adds key 3 and then deletes it, so
     * getSelectedCount goes from 1 back to 0. Only that row is redrawn.
     */
    public void toggleSelection(int pos) {
        if(selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }
    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * A filter of the shown rows by title, bound to this adapter.
     */
    @Override
    public Filter getFilter() {
        // Each call builds a new filter that holds this adapter.
        VideoFilter filter = new VideoFilter();
        filter.adapter = this;
        return filter;
    }
    /**
     * Positions come back in ascending order, the order in which SparseBooleanArray keeps its
     * keys.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Every row is redrawn so that all selection colours reset.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Carries the source Uri and the target view into the background step, and the resolved file
     * path back out of it.
     */
    class ThumbRequest {
        Uri sourceUri;
        ImageView target;
        String filePath;
    }
    /**
     * Resolves the file path in the background, then loads the image with Picasso on the UI
     * thread.
     */
    private class ThumbLoadTask extends AsyncTask<ThumbRequest, Void, ThumbRequest> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected ThumbRequest doInBackground(ThumbRequest... requests) {
           return loadThumbnail(requests);
        }
        @Override
        protected void onPostExecute(ThumbRequest result) {
            showThumbnail(result);
        }
        protected final ThumbRequest loadThumbnail(ThumbRequest... requests) {
            ThumbRequest request = requests[0];
            // The path is looked up off the UI thread, and the same request object is returned
            // with filePath filled in.
            request.filePath= FileUriProvider.getPathFromUri(context,request.sourceUri);
            return request;
        }
        
        protected void showThumbnail(ThumbRequest result) {
            // Skips the image update if bindItem cancelled this task for a recycled holder.
            if (!isCancelled()) {
                Uri uri = null;
                // If filePath is null, new File throws. The exception is caught, uri stays null
                // and is passed to Picasso as is.
                try {
                    uri = Uri.fromFile(new File(result.filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Picasso.with(context).load(uri).into(result.target);
            }
        }
    }
    /**
     * Deletes videos by their media ids off the UI thread, then has the hosting activity reload
     * its list.
     */
    public class VideoDeleteTask extends AsyncTask<List<Long>, Void, Void> {

        @Override
        @SafeVarargs
        protected final Void doInBackground(List<Long>... mediaIds) {
            return deleteVideos(mediaIds);
        }

        @SafeVarargs
        protected final Void deleteVideos(List<Long>... mediaIds) {
            FolderDeleter folderDeleter = new FolderDeleter(context);
            // Only the first id list is used. bindItem passes exactly one list, holding one id.
            folderDeleter.deleteVideos(mediaIds[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onPostExecute(Void aVoid) {
            onDeleted(aVoid);
        }
        /**
         * context must be a Max_player_Player_MixMain_activity, or this cast throws
         * ClassCastException.
         */
        protected void onDeleted(Void aVoid) {
            ((Max_player_Player_MixMain_activity) context).loadVideos(true);
        }
    }

    }
