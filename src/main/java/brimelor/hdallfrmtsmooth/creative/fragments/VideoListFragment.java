package brimelor.hdallfrmtsmooth.creative.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.Activities.AdConfig;
import brimelor.hdallfrmtsmooth.creative.Activities.Max_player_Player_MixMain_activity;
import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FolderDeleter;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FormatUtils;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.HistoryStore;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.Max_player_PlayerVideoView;
import brimelor.hdallfrmtsmooth.creative.VideoPlayer.PlayerSettings;
import brimelor.hdallfrmtsmooth.creative.adapters.VideoListAdapter;

/**
 * وحدة تحكم في عرض معاينات الفيديوهات بشكل مصغر ضمن RecyclerView.
 * تعرض قائمة الفيديوهات داخل البوم (مجلد) محدد أو جميع الفيديوهات أو سجل المشاهدة.
 */
public class VideoListFragment extends Fragment implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {

    /**
     * These fields are static, so all instances share them and the last fragment created decides
     * their values. The delete handler and openVideo read the list through this field.
     */
    public static List<VideoItem> videoList = new ArrayList<>();
    public static VideoListAdapter adapter;
    public static ActionMode actionMode;
    public static String adUnitName = "new_ad1";
    public static Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private Bundle arguments;
    private GestureDetectorCompat gestureDetector;

    @Override
    public void onPause() {
        // Ending the mode here runs onDestroyActionMode, which clears actionMode and the adapter's
        // selection, so no stale selection survives leaving the screen.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // These checks use the same argument keys as onCreateView: no arguments means all videos,
        // a "history" key means history, otherwise the folder name is the title.
        if (arguments == null) {
            ((Max_player_Player_MixMain_activity) getActivity()).setToolbarTitle(getResources().getString(R.string.all_videos));
        } else {
            if (arguments.getString("history") != null) {
                ((Max_player_Player_MixMain_activity) getActivity()).setToolbarTitle(context.getResources().getString(R.string.history));
            } else
                ((Max_player_Player_MixMain_activity) getActivity()).setToolbarTitle(arguments.getString("folder_name"));
        }
    }
    
    /**
     * مُولِّد الواجهة الرسومي. يقوم برفع ملف التخطيط، والاتصال بمحول البيانات، والتحقق مما إذا كان العرض شبكي أو قائمي، وإضافة البنر الإعلاني.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static context is set here before the list is loaded. onResume and the delete
        // handler read it later.
        context = getActivity();

        rootView = inflater.inflate(R.layout.max_player_fragment_videos_list, container, false);

        arguments = getArguments();

        // No arguments, as from newInstance, shows every video from the activity's list.
        if (arguments == null ) {
            videoList = Max_player_Player_MixMain_activity.videos;
        } else {
            if (arguments.getString("history") != null){
                List<VideoItem> videos = HistoryStore.getHistory(context);
                // If the history is null, videoList keeps whatever the shared static list held
                // before, which may come from an earlier fragment.
                if (videos != null) {
                    videoList = videos;
                }
            } else {
                videoList = new FolderDeleter(getActivity()).getVideosByFolder(arguments.getString("folder_path"));
            }
        }

        // The cast needs videoList to be an ArrayList at run time. Every source assigned above
        // must return one, or this throws ClassCastException.
        adapter = new VideoListAdapter(context, (ArrayList<VideoItem>) videoList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_videos);
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());

        if (PlayerSettings.useListLayout) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // List mode uses a single-column grid, and grid mode uses two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }

        // A new banner is built and added to the adMobView container each time the view is
        // created.
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.adMobView);
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    /**
     * يُفعَّل عند الضغط على ايقونة الفيديو لفتح صفحة التشغيل، أو لتبديل تحديده إذا كان وضع التحديد مفعلاً
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.video_item) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (actionMode != null) {
                    toggleSelection(position);
                    // Invalidating runs onPrepareActionMode again. Once the last item is
                    // deselected the mode is closed instead of staying open with a count of zero.
                    actionMode.invalidate();
                    if (adapter.getSelectedCount() == 0) {
                        actionMode.finish();
                    }
                } else {
                    openVideo(position);
                }
            }
        }
    }

    /**
     * تُستدعى عند الخروج من وضع القوائم المنبثقة.
     * تقوم بمسح الأرقام المحددة من ذاكرة المحول عند الإغلاق.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Setting actionMode to null returns onClick to opening videos instead of toggling
        // selection.
        actionMode = null;
        adapter.clearSelection();
    }

    /**
     * دالة لتبديل تحديد معاينة الفيديو وتحديث عنوان ActionMode بعدد العناصر المحددة.
     *
     * @param position رقم الصف المحدد.
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        String title = getString(R.string.selected_count, adapter.getSelectedCount());
        actionMode.setTitle(title);
    }

    /**
     * يمرر أحداث اللمس على عناصر الـ RecyclerView إلى كاشف الإيماءات
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Returning false lets touches keep reaching the items and scrolling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * ينشئ قائمة الأوامر الخاصة بوضع التحديد
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (adapter.getSelectedCount() == 1 || adapter.getSelectedCount() <= 1) {
        }
        return true;
    }

    /**
     * يُفعَّل عند الضغط على أحد الخيارات
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        final List<Integer> selectedVideoPositions = adapter.getSelectedPositions();
        switch (item.getItemId()) {
            // حذف الفيديو
            case R.id.menu_delete: {
                LayoutInflater factory = LayoutInflater.from(getActivity());
                View dialogView = factory.inflate(R.layout.max_player_delete_dialogbox, null);
                TextView messageText = (TextView) dialogView.findViewById(R.id.message);

                TextView titleText = (TextView) dialogView.findViewById(R.id.title_text);
                titleText.setText(getResources().getString(R.string.delete_video));
                messageText.setText(getResources().getString(R.string.this_will_delete_video));

                final Button ok_button = (Button) dialogView.findViewById(R.id.btn_ok);
                final Button cancel_button = (Button) dialogView.findViewById(R.id.btn_cancel);
                final Dialog deleteOptionDialog = new Dialog(getActivity(), R.style.AppTheme);

                deleteOptionDialog.setContentView(dialogView);
                deleteOptionDialog.show();

                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Long> videoIds = new ArrayList<>();
                        // Walks the selected positions from last to first. With positions in
                        // ascending order, each removal only shifts items after it, so the
                        // positions still to be read stay valid.
                        for (int i = selectedVideoPositions.size() - 1; i >= 0; i--) {
                            int position = selectedVideoPositions.get(i);
                            // The id and the history entry are taken before removeItem so they
                            // belong to the item at that position before anything is removed.
                            videoIds.add(videoList.get(position).getId());
                            HistoryStore.removeHistoryItem(context, videoList.get(position));
                            adapter.removeItem(position);
                        }
                        // حذف الفيديوهات المحددة في الخلفية لتجنب تجمد واجهة المستخدم
                        new DeleteVideosTask().execute(videoIds);

                        deleteOptionDialog.dismiss();
                        // Finishing the mode only after the dialog closes also clears the
                        // selection. Cancel leaves both the mode and the selection in place.
                        mode.finish();
                    }
                });
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteOptionDialog.dismiss();
                    }
                });

                return true;
            }

            // يعرض تفاصيل الفيديوهات المحددة
            case R.id.menu_details:
                if (adapter.getSelectedCount() == 1) {
                    LayoutInflater factory_video = LayoutInflater.from(getActivity());
                    // يقوم بمضخ ملف تخطيطي مخصص لبناء وتجميع عناصر واجهة تصميمية.
                    View dialogView_video = factory_video.inflate(R.layout.max_player_dialog_box_details_video, null);

                    // تُستخدم هذه العبارة لجلب المرجع الخاص بـ عنصر واجهة ثابت (TextView) من خلال معرفه الفريد المخصص (R.id)
                    TextView titleText = (TextView) dialogView_video.findViewById(R.id.video_title);
                    TextView nameText = (TextView) dialogView_video.findViewById(R.id.video_name);
                    TextView pathText = (TextView) dialogView_video.findViewById(R.id.video_path);
                    TextView dateText = (TextView) dialogView_video.findViewById(R.id.video_date_added);
                    TextView mimeText = (TextView) dialogView_video.findViewById(R.id.video_mime);
                    TextView resolutionText = (TextView) dialogView_video.findViewById(R.id.video_resolution);
                    TextView durationText = (TextView) dialogView_video.findViewById(R.id.video_duration);
                    TextView sizeText = (TextView) dialogView_video.findViewById(R.id.video_size);

                    final Button ok_button = (Button) dialogView_video.findViewById(R.id.btn_ok);

                    // With exactly one selected item this loop runs once and fills every field
                    // from that item.
                    for (int i = selectedVideoPositions.size() - 1; i >= 0; i--) {
                        int position = selectedVideoPositions.get(i);

                        titleText.setText(videoList.get(position).getTitle());
                        nameText.setText(videoList.get(position).getName());
                        pathText.setText(videoList.get(position).getPath());
                        dateText.setText(videoList.get(position).getDateAdded());
                        mimeText.setText(videoList.get(position).getMimeType());
                        resolutionText.setText(videoList.get(position).getResolution());
                        durationText.setText(videoList.get(position).getDuration());
                        sizeText.setText(videoList.get(position).getSize());
                    }

                    final Dialog detailsDialog = new Dialog(getActivity(), R.style.AppTheme);

                    detailsDialog.setContentView(dialogView_video);
                    detailsDialog.show();

                    ok_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailsDialog.dismiss();
                        }
                    });
                } else {
                    LayoutInflater factory_videos = LayoutInflater.from(getActivity());
                    // يقوم بمضخ ملف تخطيطي مخصص لبناء وتجميع عناصر واجهة تصميمية.
                    View dialogView_videos = factory_videos.inflate(R.layout.max_player_multiple_video, null);

                    // تُستخدم هذه العبارة لجلب المرجع الخاص بـ عنصر واجهة ثابت (TextView) من خلال معرفه الفريد المخصص (R.id)
                    TextView sizeText = (TextView) dialogView_videos.findViewById(R.id.video_size);
                    final Button ok_button = (Button) dialogView_videos.findViewById(R.id.btn_ok);
                    TextView selectedCountText = (TextView) dialogView_videos.findViewById(R.id.total_selected);
                    selectedCountText.setText(adapter.getSelectedCount() + "");

                    // The sum goes into a long so large files do not overflow. For example, 3
                    // files of 10, 20 and 30 bytes give 60 bytes before formatting.
                    long totalSize = 0;
                    for (int i = selectedVideoPositions.size() - 1; i >= 0; i--) {
                        int position = selectedVideoPositions.get(i);
                        totalSize += videoList.get(position).getSizeInBytes();
                    }

                    sizeText.setText(FormatUtils.formatSize(totalSize, false));

                    final Dialog detailsDialog = new Dialog(getActivity(), R.style.AppTheme);

                    detailsDialog.setContentView(dialogView_videos);
                    detailsDialog.show();

                    ok_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailsDialog.dismiss();
                        }
                    });
                }

        }
        // menu_details has no return of its own, so it ends here with false, as does any unmatched
        // menu id. Only delete returns true.
        return false;
    }

     /**
     * ترجع نسخة من هذا الكلاس لتمريرها إلى أي شاشة أخرى
     */
    public static VideoListFragment newInstance() {
        // The fragment gets no arguments, so it opens in all-videos mode.
        return new VideoListFragment();
    }
    
    private void openVideo(int position) {
        // يتأكد من أن الجزء مرفق بالنشاط وأن الموضع صالح
        if (!isAdded() || position < 0) return;

        // ينشئ نية (Intent) للانتقال من قائمة الفيديوهات إلى شاشة التشغيل المخصصة للفيديو
        Intent intent = new Intent(getActivity(), Max_player_PlayerVideoView.class);

        // An item with a null path never opens the player, and nothing tells the user.
        if (videoList.get(position).getPath() != null) {
            // يقوم بإنشاء حاوية برمجية مخصصة لتجميع وتغليف مجموعة أساسية من المتغيرات الثانوية
            Bundle bundle = new Bundle();

            bundle.putInt("video_index", position);
            // The whole list travels with the index. The cast needs the list to be Serializable at
            // run time, and ArrayList is.
            bundle.putSerializable("video_list", (Serializable) videoList);
            intent.putExtra("video_info", bundle);
            startActivity(intent);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Outside selection the row's own click listener opens the player, so only a tap
            // during selection goes to onClick; otherwise every tap would open the player twice.
            if (actionMode != null) {
                onClick(recyclerView.findChildViewUnder(e.getX(), e.getY()));
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A long press on a row starts selection with that row as the first one.
            if (actionMode == null && child != null) {
                actionMode = getActivity().startActionMode(VideoListFragment.this);
                toggleSelection(recyclerView.getChildAdapterPosition(child));
            }
        }
    }

    // مهمة غير متزامنة لحذف مجموعة من الفيديوهات
    public class DeleteVideosTask extends AsyncTask<List<Long>, Void, Void> {

        @Override
        protected void onPreExecute() {
           
        }

        @Override
        protected Void doInBackground(List<Long>... params) {
            // Only the first list passed to execute is used.
            List<Long> videoIds = params[0];
            // context is the activity saved in onCreateView; getActivity() is null once the user has
            // left this fragment, which may happen before the delete finishes.
            FolderDeleter folderDeleter = new FolderDeleter(context);
            folderDeleter.deleteVideos(videoIds);  // تنفيذ عملية الحذف في الخلفية
            return null;  // لا حاجة لإرجاع نتيجة
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so the reload can touch views.
            onDeleteFinished(result);  // إعادة تحميل الفيديوهات في الواجهة الرئيسية
        }

        private void onDeleteFinished(Void result) {
            ((Max_player_Player_MixMain_activity) context).loadVideos(true);  // إعادة تحميل الفيديوهات بعد الحذف
        }
    }
}
