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

import c.x.a.a.c.c_2;
import c.x.a.a.e.a_2;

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

/**
 * Lists local video folders found by VideoScanner, with a header row that opens a file picker and
 * an empty view when no folders are found.
 */
public class LocalVideoFragment extends e.b.a.k {

    public static final String TAG = LocalVideoFragment.class.getSimpleName();

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ArrayList<VideoFolder> files = new ArrayList<>();
    public View emptyView;
    public a_2 adapter;
    public BackgroundTask<ArrayList<VideoFolder>> loadTask;

    @Override
    public void A0() {
        super.A0();
        // Cancels an unfinished scan so its result is not delivered from here on.
        if (loadTask != null) {
            MainThread.cancelTask(loadTask);
        }
        // The picker's hook holds this screen; the next tap on the header sets it again.
        SelectFileByBrowserActivity.I = null;
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_video, null);
    }

    @Override
    public void S0(View view, Bundle savedInstanceState) {
        super.S0(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setDistanceToTriggerSync(AppUtils.dpToPx(200F));
        swipeRefresh.setColorSchemeColors(b.i.i.a_2.b(App.appContext, R.color.color_4a77f5));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.j_2() {
            @Override
            public void a() {
                loadLocalVideos();
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        VideoFolderAdapter adapter0 = new VideoFolderAdapter(Z,R.layout.local_folder_item,files);
        adapter = new a_2<>(adapter0);

        // Inflated against recyclerView without attaching, so the root's layout params are
        // resolved for a RecyclerView child.
        emptyView = LayoutInflater.from(Z).inflate(R.layout.no_local_video,recyclerView,false);

        adapter.d(emptyView);

        final View headerCommon = LayoutInflater.from(Z).inflate(R.layout.add_local_video_item, recyclerView, false);
        headerCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static hook replaced on every tap. It gives the picker a white status bar in
                // day mode and a dark one in night mode.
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
                c.i.a.h_2 picker = c.i.a.a_2.b(Z).a();
                picker.c(1);
                picker.b("mp4", "mkv", "3gp", "rmvb", "rm", "flv", "f4v");
                // 1001 is the same value o0 requires before handling a result.
                picker.a(1001);
                picker.d();
            }
        });

        adapter.c(headerCommon);
        recyclerView.setAdapter(adapter);

        // Shows the spinner for the first scan; onResult hides it.
        swipeRefresh.setRefreshing(true);

        loadLocalVideos();
    }

    public final void loadLocalVideos(){
        // Cancelling the previous scan means only the most recent one can change files.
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
                // The spinner is hidden 500 ms later, even when the scan returns null.
                MainThread.postDelayed(Z, new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 500L);

                // A null result keeps the folders already shown.
                if (videoFolders == null) {
                    return;
                }
                files.clear();
                if (videoFolders != null) {
                    files.addAll(videoFolders);
                }
                emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };
        MainThread.executeTask(loadTask);
    }

    public class VideoFolderAdapter extends c.x.a.a.a_2<VideoFolder>{

        public VideoFolderAdapter(Context context, int layoutId, List<VideoFolder> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void j(c_2 holder, final VideoFolder videoFolder, int position) {
            // A null folder leaves the holder as it was.
            if(videoFolder == null){
                return;
            }
            ((TextView)holder.I(R.id.folder_name)).setText(videoFolder.name);
            ((TextView)holder.I(R.id.videos_count)).setText(String.valueOf(videoFolder.videos.size()));
            holder.H().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens FolderVideosFragment for the tapped folder's name and videos.
                    Z.S().p()
                            .a(FolderVideosFragment.newInstance(videoFolder.name, videoFolder.videos));
                }
            });
        }
    }

    /**
     *  play video selected from invoking file picker
     */
    @Override
    public void o0(int requestCode, int resultCode, Intent data) {
        super.o0(requestCode, resultCode, data);
        DebugLog.logInfo(TAG, "onActivityResult resultCode " + resultCode + " requestCode:: " + requestCode);
        // Ignores anything except an OK result carrying request code 1001.
        if (Activity.RESULT_OK != resultCode || requestCode != 1001) {
            // not a successful file picker result
            return;
        }

        ArrayList<EssFile> sf = data.getParcelableArrayListExtra("extra_result_selection");

        VideoBean bean = new VideoBean();
        // Only the first selection is played, as a one-item playlist. Its id is the hash of the
        // value also stored as path.
        bean.id = String.valueOf(sf.get(0).a().hashCode());
        bean.name = sf.get(0).k();
        bean.path = sf.get(0).a();
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(bean);
        VideoPlayerActivity.startPlaylist(videos,bean);
    }
}
