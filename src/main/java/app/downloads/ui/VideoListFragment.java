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

import h.a.a.c_2;
import h.a.a.m;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the videos of one playlist. The "name" argument becomes the title and "id" selects the
 * playlist to load.
 */
public class VideoListFragment extends e.b.a.k {

    public RecyclerView recyclerView;
    public String categoryId;
    public ArrayList<VideoBean> videos = new ArrayList<>();
    public AdAwareAdapter adapter;
    public BackgroundTask<ArrayList<VideoBean>> loadTask;

    /**
     * These keys must match the ones S0 reads back.
     */
    public static VideoListFragment newInstance(String name, String categoryId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("id", categoryId);
        fragment.z1(args);
        return fragment;
    }

    @Override
    public void S0(View view, Bundle savedInstanceState) {
        super.S0(view, savedInstanceState);
        c_2.c().p(this);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(App.isNightMode() ? R.drawable.nav_back_night : R.drawable.nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                N1();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        adapter = new AdAwareAdapter(new VideoAdapter(Z, videos));
        recyclerView.setAdapter(adapter);

        toolbar.setTitle(A().getString("name"));
        categoryId = A().getString("id");
        // Loads only after the adapter is attached, so onSuccess always has a list to notify.
        loadVideos();

    }

    /**
     * Keeps at most one load task: a new call cancels the previous one before starting.
     */
    public final void loadVideos() {
        if (loadTask != null) {
            TaskRunner.cancel(loadTask);
        }

        loadTask = new BackgroundTask<ArrayList<VideoBean>>() {
            @Override
            public ArrayList<VideoBean> doInBackground() throws InterruptedException {
                return PlaylistDao.getPlaylistVideos(categoryId);
            }

            @Override
            public void onPostExecute(ArrayList<VideoBean> dmVideoBeans) {
                // The lists are cleared before the null check, so a null result leaves an empty
                // list.
                videos.clear();
                adapter.clearAds();
                if (dmVideoBeans != null) {
                    // An ad is placed at position 2 once the list has more than four videos.
                    NativeAd nativeAd = FacebookAdManager.pollNativeAd();
                    // A Facebook ad is preferred. A MoPub view is tried only when none was polled,
                    // and it is skipped if rendering returns null.
                    if (nativeAd != null && dmVideoBeans.size() > 4) {
                        adapter.clearAds();
                        adapter.addAd(2, new AdAwareAdapter.AdItem(FacebookAdManager.createNativeAdView(v(), nativeAd), 2));
                    } else if (dmVideoBeans.size() > 4) {
                        View view = MoPubAdManager.renderNativeBannerAdView();
                        if (view != null) {
                            adapter.clearAds();
                            adapter.addAd(2, new AdAwareAdapter.AdItem(view, 2));
                        }
                    }
                    videos.addAll(dmVideoBeans);
                }

                // This notifies the AdAwareAdapter wrapper, which also holds the ad rows.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };

        TaskRunner.execute(loadTask);
    }

    @m(threadMode = ThreadMode.MAIN)
    public void update(HeaderItem headerItem) {
        // Any HeaderItem reloads the whole list.
        loadVideos();
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.downloads_fragment, null);
    }

    @Override
    public void A0() {
        super.A0();
        c_2.c().s(this);
        // Cancels an in-flight load so onSuccess does not touch views after A0.
        if (loadTask != null) {
            TaskRunner.cancel(loadTask);
        }
    }

    public class VideoAdapter extends c.x.a.a.a_2<VideoBean> {

        public VideoAdapter(Context context, List<VideoBean> datas) {
            super(context, R.layout.video_item, datas);
        }

        @Override
        public void j(c.x.a.a.c.c_2 holder, final VideoBean item, int position) {
            holder.I(R.id.ivDelete).setVisibility(View.GONE);
            AppUtils.loadImage(item.cover, (ImageView) holder.I(R.id.ivThumb));
            TextView duration = (TextView) holder.I(R.id.tvTime);
            duration.setVisibility(View.VISIBLE);
            // For DMVideoBean the stored duration is scaled by 1000 (90 becomes 90000) before
            // formatting. Other beans are formatted as stored.
            duration.setText(AppUtils.formatTime(item instanceof DMVideoBean ? item.duration * 1000L : item.duration));
            ((TextView) holder.I(R.id.tvTitle)).setText(item.name);
            ((TextView) holder.I(R.id.tvDesc)).setVisibility(View.GONE);
            holder.H().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked in this order. YVideoBean and DMVideoBean each start a single video
                    // at 0. Anything else starts the whole list at the tapped item.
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
            holder.I(R.id.ivMore).setVisibility(View.VISIBLE);
            holder.I(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showVideoMenu(Z, v, item);
                }
            });
        }
    }
}
