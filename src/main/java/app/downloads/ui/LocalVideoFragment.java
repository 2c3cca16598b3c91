/*
 * Lists folders of video files found by a background scan, reruns the scan on pull-to-refresh, and
 * lets the user pick one video file to play. loadLocalVideos cancels any running scan before
 * starting another, and its result replaces the shared files list, toggles the empty view and
 * notifies the wrapper adapter. The wrapper shows the empty view as a header and the add-video
 * item as a footer; tapping a folder opens its videos, and tapping the footer starts the file
 * picker, whose result returns in onActivityResult under request code 1001.
 */
package app.downloads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.SelectCreator;
import com.ess.filepicker.activity.SelectFileByBrowserActivity;
import com.ess.filepicker.model.EssFile;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import app.player.model.VideoFolder;
import app.player2.VideoScanner;
import app.util.AppUtils;
import app.util.DebugLog;

import app.threading.BackgroundTask;
import app.threading.MainThread;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import me.yokeyword.fragmentation.SupportFragment;

public class LocalVideoFragment extends SupportFragment {

    public static final String TAG = LocalVideoFragment.class.getSimpleName();

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Shared by reference with VideoFolderAdapter, so it is cleared and refilled in place.
     */
    public ArrayList<VideoFolder> files = new ArrayList<>();
    public View emptyView;
    public HeaderAndFooterWrapper adapter;
    /**
     * Keeps the latest scan so a new scan or the view's destruction can cancel it.
     */
    public BackgroundTask<ArrayList<VideoFolder>> loadTask;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            // Cancels a pending scan once the view is gone, because onResult touches swipeRefresh,
            // emptyView and recyclerView.
            MainThread.cancelTask(loadTask);
        }
        // The picker's hook holds this screen; the next tap on the header sets it again.
        SelectFileByBrowserActivity.I = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_video, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // The pull has to travel 200dp before a refresh fires.
        swipeRefresh.setDistanceToTriggerSync(AppUtils.dpToPx(200F));
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(App.appContext, R.color.color_4a77f5));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLocalVideos();
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        VideoFolderAdapter adapter0 = new VideoFolderAdapter(_mActivity,R.layout.local_folder_item,files);
        adapter = new HeaderAndFooterWrapper<>(adapter0);

        // Inflated against recyclerView for its layout params but not attached, since the wrapper
        // adds it as a header.
        emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.no_local_video,recyclerView,false);

        // As a header it stays the top row; onResult only toggles its visibility.
        adapter.addHeaderView(emptyView);

        final View headerCommon = LayoutInflater.from(_mActivity).inflate(R.layout.add_local_video_item, recyclerView, false);
        headerCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed object's a method sets the given activity's status bar, dark icons
                // on white by day and the dark color at night, and its b method reports night
                // mode.
                SelectFileByBrowserActivity.I = new c.i.a.m.a_2() {
                    @Override
                    public void a(Activity activity) {
                        final boolean nightMode = App.isNightMode();
                        AppUtils.setStatusBarDark(activity.getWindow(),
                                !nightMode,
                                !nightMode ? R.color.white: R.color.color_1c2532);
                    }

                    @Override
                    public boolean b() {
                        return App.isNightMode();
                    }
                };
                // start the file picker
                SelectCreator picker = FilePicker.from(_mActivity).chooseForBrowser();
                picker.setMaxCount(1);
                // One file at most, limited to these extensions, so onActivityResult reads only
                // the first entry.
                picker.setFileTypes("mp4", "mkv", "3gp", "rmvb", "rm", "flv", "f4v");
                // 1001 is the same value onActivityResult requires before handling a result.
                picker.requestCode(1001);
                picker.start();
            }
        });

        // Added as a footer, so the add-video row sits after every folder.
        adapter.addFootView(headerCommon);
        recyclerView.setAdapter(adapter);

        // The spinner is shown for the first scan; onResult turns it off.
        swipeRefresh.setRefreshing(true);

        loadLocalVideos();
    }

    public final void loadLocalVideos(){
        if (loadTask != null) {
            MainThread.cancelTask(loadTask);
        }
        loadTask = new BackgroundTask<ArrayList<VideoFolder>>() {
            @Override
            public ArrayList<VideoFolder> doInBackground() throws InterruptedException {
                return VideoScanner.scanVideos();
            }

            @Override
            public void onResult(ArrayList<VideoFolder> videoFolders) {
                // The spinner stops 500 ms after any result, including a null one.
                MainThread.postDelayed(_mActivity, new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 500L);

                // A null scan result leaves the previous folders and empty-view state as they
                // were.
                if (videoFolders == null) {
                    return;
                }
                files.clear();
                if (videoFolders != null) {
                    files.addAll(videoFolders);
                }
                // An empty but non-null result shows the empty-state header.
                emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };
        MainThread.executeTask(loadTask);
    }

    public class VideoFolderAdapter extends CommonAdapter<VideoFolder>{

        public VideoFolderAdapter(Context context, int layoutId, List<VideoFolder> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final VideoFolder videoFolder, int position) {
            // Null entries are skipped, so no texts or click listener are set for that row.
            if(videoFolder == null){
                return;
            }
            ((TextView)holder.getView(R.id.folder_name)).setText(videoFolder.name);
            ((TextView)holder.getView(R.id.videos_count)).setText(String.valueOf(videoFolder.videos.size()));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens FolderVideosFragment for the tapped folder's name and videos.
                    _mActivity.getSupportDelegate().getTransactionDelegate()
                            .start(FolderVideosFragment.newInstance(videoFolder.name, videoFolder.videos));
                }
            });
        }
    }

    /**
     *  play video selected from invoking file picker
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logInfo(TAG, "onActivityResult resultCode " + resultCode + " requestCode:: " + requestCode);
        // Only a successful result carrying request code 1001 is handled; cancelled picks and
        // other requests return here.
        if (Activity.RESULT_OK != resultCode || requestCode != 1001) {
            // not a successful file picker result
            return;
        }

        ArrayList<EssFile> sf = data.getParcelableArrayListExtra("extra_result_selection");

        VideoBean bean = new VideoBean();
        // The id is the String hashCode of the absolute path, so the same file always gets the
        // same id; the bean then plays as a one-item playlist.
        bean.id = String.valueOf(sf.get(0).getAbsolutePath().hashCode());
        bean.name = sf.get(0).getName();
        bean.path = sf.get(0).getAbsolutePath();
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(bean);
        VideoPlayerActivity.startPlaylist(videos,bean);
    }
}
