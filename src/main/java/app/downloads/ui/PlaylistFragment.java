/*
 * Lists the user's playlists under a header card that sums up all downloads. onViewCreated builds
 * the adapter chain, with the folder adapter wrapped by a header wrapper and then an
 * AdAwareAdapter. It then posts a HeaderItem and calls refreshHeader. HeaderItem is handled on an
 * EventBus background thread: it loads every playlist with its videos and swaps them into the
 * shared playlists list on the UI thread. SearchItem and TopicItem events refresh only the header.
 * The header queries run on the TaskRunner handler, and their results reach the views through
 * runOnActivity.
 */
package app.downloads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.CacheRepository;
import app.database.DownloadDao;
import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.player.adapter.VideoFolderAdapter;
import app.player.model.LocalVideo;
import app.playlist.dialog.CreatePlaylistDialog;
import app.player2.VideoSection;
import app.items.HeaderItem;
import app.items.SearchItem;
import app.items.TopicItem;
import app.task.TaskRunner;
import app.util.AdAwareAdapter;
import app.util.AppUtils;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import me.yokeyword.fragmentation.SupportFragment;

public class PlaylistFragment extends SupportFragment {

    /**
     * This same list instance is handed to VideoFolderAdapter. Clearing and refilling it, then
     * calling notifyDataSetChanged, is what updates the rows.
     */
    public List<VideoSection> playlists = new ArrayList<>();
    public AdAwareAdapter adapter;
    /**
     * Written on the TaskRunner handler in refreshHeader and read on the UI thread by the header's
     * more button. It is null until the first query has finished.
     */
    public volatile ArrayList<VideoBean> cachedVideos;
    /**
     * Holds the header's item view. refreshHeader shows it when cached or downloaded videos exist
     * and hides it otherwise.
     */
    public View emptyView;
    public ImageView coverView;
    public TextView countView;
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));

        VideoFolderAdapter videoFolderAdapter = new VideoFolderAdapter(_mActivity, playlists);
        videoFolderAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the clicked view's tag to hold that row's VideoSection, which is passed
                // to the selection menu.
                AppUtils.showSelectionMenu(_mActivity, (View) v, (VideoSection) v.getTag());
            }
        });
        videoFolderAdapter.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSection section = (VideoSection) v.getTag();
                // Opens the playlist, using the section label as the title and the section name as
                // the id. VideoListFragment then loads it with PlaylistDao.getPlaylistVideos, the
                // same lookup used in update.
                _mActivity.getSupportDelegate().getTransactionDelegate().start(VideoListFragment.newInstance(section.getLabel(), section.getName()));
            }
        });
        HeaderAndFooterWrapper wrapperAdapter = new HeaderAndFooterWrapper<>(videoFolderAdapter);
        View header = LayoutInflater.from(_mActivity).inflate(R.layout.download_fragment_header, recyclerView, false);
        emptyView = header.findViewById(R.id.item);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking everything read is posted to the handler, and DownloadsFragment opens at
                // once without waiting for it.
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CacheRepository.markAllRead();
                    }
                });
                _mActivity.getSupportDelegate().getTransactionDelegate().start(new DownloadsFragment());
            }
        });
        header.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the latest cachedVideos snapshot, which may still be null if
                // refreshHeader has not finished.
                AppUtils.showVideoListMenu(_mActivity, (View) v, cachedVideos);
            }
        });
        header.findViewById(com.dueeeke.videoplayer.R.id.icon).setVisibility(View.VISIBLE);
        coverView = header.findViewById(R.id.cover);
        ((TextView) header.findViewById(com.dueeeke.videoplayer.R.id.title)).setText(R.string.all_downloads);
        countView = header.findViewById(R.id.count);
        header.findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePlaylistDialog.newInstance().show(B(), "CREATE_PLAYLIST");
            }
        });
        // The header is added to the wrapper before the wrapper goes into AdAwareAdapter, so the
        // header row is part of the wrapped adapter.
        wrapperAdapter.addHeaderView(header);
        adapter = new AdAwareAdapter(wrapperAdapter);
        recyclerView.setAdapter(adapter);

        // Registration happens before this post, so this fragment's own update handler receives
        // it. Any other registered HeaderItem subscriber, such as an open VideoListFragment,
        // reloads as well.
        EventBus.getDefault().post(new HeaderItem());

        refreshHeader();
    }

    // Shows the cached videos in the header, or falls back to the downloaded videos when there are none.
    public final void refreshHeader() {
        // Runs the database queries on the TaskRunner handler rather than the UI thread. Only view
        // updates go through runOnActivity.
        TaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                cachedVideos = CacheRepository.queryVideos(App.appContext);
                // The null and size check and the UI runnable use this one snapshot.
                final ArrayList<VideoBean> list = cachedVideos;
                // With cached videos, the header shows the first video's cover and a count. For
                // example, five videos show "5 " followed by the videos string.
                if (list != null && list.size() != 0) {
                    TaskRunner.runOnActivity(_mActivity, new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(View.VISIBLE);
                            AppUtils.loadImage(list.get(0).cover, coverView);
                            countView.setText(list.size() + " " + App.appContext.getString(R.string.videos));
                            countView.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // No cached videos, so it falls back to downloads. A non-empty list shows the
                    // first download's cover without a count; an empty or null list hides the
                    // header item.
                    final ArrayList localVideos = DownloadDao.queryDownloads();
                    TaskRunner.runOnActivity(_mActivity, new Runnable() {
                        @Override
                        public void run() {
                            if (localVideos != null && localVideos.size() > 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                AppUtils.loadImage(((LocalVideo) localVideos.get(0)).videoBean.cover, coverView);
                                countView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI3(SearchItem item) {
        refreshHeader();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void update(HeaderItem headerItem) {
        // Runs on an EventBus background thread. Each playlist's videos are looked up by its name
        // before anything touches the UI.
        final ArrayList<VideoSection> loaded = PlaylistListDao.getPlaylists();
        if (loaded != null) {
            for (VideoSection s : loaded) {
                // Videos are attached to each section here, so the adapter gets sections that are
                // already filled.
                s.setVideos(PlaylistDao.getPlaylistVideos(s.getName()));
            }
        }
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When isAdded() is false, the loaded data is discarded.
                if (!isAdded()) {
                    return;
                }
                // The list is cleared and refilled on the UI thread, right before the notify call.
                // A null load leaves the list empty.
                playlists.clear();
                if (loaded != null) {
                    playlists.addAll(loaded);
                }
                // getAdapter() returns the outer AdAwareAdapter, so the notification covers the
                // header and any ad rows as well.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI2(TopicItem item) {
        // A TopicItem only refreshes the header. The playlist rows reload only on HeaderItem.
        refreshHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

}
