/*
 * Shows the videos of one playlist, found by the id argument that newInstance stores.
 * onViewCreated reads the name into the toolbar title and the id into categoryId, then calls
 * loadVideos. loadVideos runs a BackgroundTask through TaskRunner; on completion it replaces the
 * shared videos list and may put one ad row at position 2. A HeaderItem event reloads the list,
 * and onDestroyView cancels any load still pending. VideoAdapter draws each row, and a tap starts
 * playback in a way chosen by the bean's type.
 */
package app.downloads.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.database.PlaylistDao;
import app.items.HeaderItem;
import app.task.BackgroundTask;
import app.task.TaskRunner;
import app.util.AdAwareAdapter;
import app.util.AppUtils;

import com.facebook.ads.NativeAd;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import me.yokeyword.fragmentation.SupportFragment;

public class VideoListFragment extends SupportFragment {

    public RecyclerView recyclerView;
    /**
     * Read from the "id" argument. The background load uses it as the playlist name.
     */
    public String categoryId;
    /**
     * Shared by reference with VideoAdapter and with the playlist started on a row tap, so it is
     * filled in place instead of being replaced.
     */
    public ArrayList<VideoBean> videos = new ArrayList<>();
    public AdAwareAdapter adapter;
    /**
     * The most recent load. It is cancelled before a new one starts and again in onDestroyView.
     */
    public BackgroundTask<ArrayList<VideoBean>> loadTask;

    /**
     * These keys must match the ones onViewCreated reads back.
     */
    public static VideoListFragment newInstance(String name, String categoryId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(App.isNightMode() ? R.drawable.nav_back_night : R.drawable.nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        adapter = new AdAwareAdapter(new VideoAdapter(_mActivity, videos));
        recyclerView.setAdapter(adapter);

        // getArguments() is assumed non-null, so the fragment must be built through newInstance.
        toolbar.setTitle(getArguments().getString("name"));
        categoryId = getArguments().getString("id");
        loadVideos();

    }

    public final void loadVideos() {
        // Cancels the previous load through TaskRunner before starting the next, so repeated
        // HeaderItem events do not stack up loads.
        if (loadTask != null) {
            TaskRunner.cancel(loadTask);
        }

        loadTask = new BackgroundTask<ArrayList<VideoBean>>() {
            @Override
            public ArrayList<VideoBean> doInBackground() throws InterruptedException {
                // Runs off the UI thread and looks up the playlist's videos by the stored
                // categoryId.
                return PlaylistDao.getPlaylistVideos(categoryId);
            }

            @Override
            public void onPostExecute(ArrayList<VideoBean> dmVideoBeans) {
                // The old videos and ads are removed before refilling. A null result leaves the
                // list empty, and it is still notified below.
                videos.clear();
                adapter.clearAds();
                if (dmVideoBeans != null) {
                    // An ad is placed at position 2 once the list has more than four videos.
                    NativeAd nativeAd = FacebookAdManager.pollNativeAd();
                    // The Facebook native ad comes first; MoPub is used only when no Facebook ad
                    // is returned. Example: 5 videos and a polled ad put the ad at position 2,
                    // while 4 videos get no ad from either source.
                    if (nativeAd != null && dmVideoBeans.size() > 4) {
                        adapter.clearAds();
                        adapter.addAd(2, new AdAwareAdapter.AdItem(FacebookAdManager.createNativeAdView(getActivity(), nativeAd), 2));
                    } else if (dmVideoBeans.size() > 4) {
                        // The MoPub view may be null, and in that case no ad row is added.
                        View view = MoPubAdManager.renderNativeBannerAdView();
                        if (view != null) {
                            adapter.clearAds();
                            adapter.addAd(2, new AdAwareAdapter.AdItem(view, 2));
                        }
                    }
                    videos.addAll(dmVideoBeans);
                }

                // Notifies the outer AdAwareAdapter so the video rows and any ad row redraw
                // together.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };

        TaskRunner.execute(loadTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(HeaderItem headerItem) {
        // A HeaderItem posted elsewhere, for example when PlaylistFragment's view is created,
        // reloads this list.
        loadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.downloads_fragment, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels an in-flight load so onSuccess does not touch views after onDestroyView.
        if (loadTask != null) {
            TaskRunner.cancel(loadTask);
        }
    }

    public class VideoAdapter extends CommonAdapter<VideoBean> {

        public VideoAdapter(Context context, List<VideoBean> datas) {
            super(context, R.layout.video_item, datas);
        }

        @Override
        public void convert(ViewHolder holder, final VideoBean item, int position) {
            // The delete icon is hidden and the more menu is shown on every row of this list.
            holder.getView(R.id.ivDelete).setVisibility(View.GONE);
            AppUtils.loadImage(item.cover, (ImageView) holder.getView(R.id.ivThumb));
            TextView duration = (TextView) holder.getView(R.id.tvTime);
            duration.setVisibility(View.VISIBLE);
            // For DMVideoBean the duration is multiplied by 1000 before formatting, so 90 becomes
            // 90000. Other beans are passed unchanged.
            duration.setText(AppUtils.formatTime(item instanceof DMVideoBean ? item.duration * 1000L : item.duration));
            ((TextView) holder.getView(R.id.tvTitle)).setText(item.name);
            ((TextView) holder.getView(R.id.tvDesc)).setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in order: YVideoBean first, then DMVideoBean, each starting
                    // at 0. Any other bean plays the whole videos list, starting from the tapped
                    // item.
                    if (item instanceof YVideoBean) {
                        VideoPlayerActivity.startVideo(item, 0L);
                        return;
                    }
                    if (item instanceof DMVideoBean) {
                        VideoPlayerActivity.startDownloadedVideo((DMVideoBean) item, 0L);
                        return;
                    }
                    VideoPlayerActivity.startPlaylist(videos, item);
                }
            });
            holder.getView(R.id.ivMore).setVisibility(View.VISIBLE);
            holder.getView(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showVideoMenu(_mActivity, v, item);
                }
            });
        }
    }
}
