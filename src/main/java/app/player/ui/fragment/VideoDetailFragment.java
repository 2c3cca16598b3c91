/*
 * Runs the video player screen: onViewCreated restores the current video, sizes the player frame,
 * wires a VideoController whose callbacks delegate to the VideoPlayerManager singleton, starts
 * playback and builds a RecyclerView under the player. The shared items list holds, in order, one
 * VideoEntry header, one FolderName divider and the related YVideoBean videos. It is rebuilt from
 * the cache by refreshPlaylist when a fetch starts and from fresh results in onResolved, and three
 * binders draw those three types. onPause, onResume and onDestroy touch the shared player only
 * when neither background nor floating playback is active, while onDestroy always removes the
 * listeners registered here.
 */
package app.player.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.base.BaseFragment;
import app.controller.VideoController;
import app.player.model.FolderName;
import app.player.model.VideoEntry;
import app.player2.PlayerConfig;
import app.player2.PromoBanner;
import app.player2.VideoPlayerManager;
import app.player2.VideoSourceParser;
import app.playlist.dialog.AddToPlaylistDialog;
import app.playlist.dialog.StreamPicker;
import app.task.BackgroundTask;
import app.task.MainThread;
import app.util.AppUtils;
import app.util.CacheStore;
import app.util.DebugLog;
import app.util.HistoryRecorder;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.dueeeke.videoplayer.player.VideoView;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends BaseFragment {

    /**
     * TAG is the key for both logging and the playback listener, so removeListener(TAG) in
     * onDestroy undoes the addListener(TAG) made in onViewCreated.
     */
    public static final String TAG = VideoDetailFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public View loadingView;
    /**
     * Backing list handed straight to the adapter, holding mixed types that the binders pick by
     * instanceof; every clear or add is followed by notifyDataSetChanged so the view matches the
     * list.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Stream info from the latest onResolved; stays null until then, and onSelectStream and the
     * download picker both read it.
     */
    public StreamInfo detailBean;
    public VideoController controller;
    /**
     * The pending cache lookup from refreshPlaylist, kept so that a newer refresh or onDestroy can
     * cancel it.
     */
    public BackgroundTask<ArrayList<YVideoBean>> fetchTask;
    /**
     * Holds the callback only while a floating-window permission request is outstanding; the
     * callback clears it when the result arrives.
     */
    public OnPermissionResult permissionCallback;

    /**
     * Stores seekTime under "time"; onViewCreated reads it back with a default of 0 and passes it
     * to playVideo as the start position.
     */
    public static VideoDetailFragment newInstance(long seekTime) {

        VideoDetailFragment detailTabFragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putLong("time", seekTime);

        detailTabFragment.setArguments(args);
        return detailTabFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logInfo(TAG, "onPause isBackgroudPlayMode: " + VideoPlayerManager.getInstance().isBackgroundPlayMode() + " isFloatVideoMode:: " + VideoPlayerManager.getInstance().isFloatVideoMode());
        // Playback pauses and resolving is cancelled only when isBackgroundPlayMode and isFloatVideoMode are
        // both false. Otherwise playback continues past onPause.
        if (!VideoPlayerManager.getInstance().isBackgroundPlayMode() && !VideoPlayerManager.getInstance().isFloatVideoMode()) {
            VideoPlayerManager.getInstance().pausePlayback();
            VideoPlayerManager.getInstance().cancelResolve();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This mirrors onPause: it resumes only under the same condition, and only while
        // isPaused holds.
        if (!VideoPlayerManager.getInstance().isBackgroundPlayMode() && !VideoPlayerManager.getInstance().isFloatVideoMode() && VideoPlayerManager.getInstance().isPaused()) {
            VideoPlayerManager.getInstance().resumePlayback();
        }
    }

    /**
     * Writes the static currentVideo into the saved state so onViewCreated can restore it when the
     * fragment is recreated; nothing is written when it is null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (VideoPlayerActivity.currentVideo != null) {
            outState.putParcelable("sVideoBean", VideoPlayerActivity.currentVideo);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring comes before the null check below, so a recreated fragment checks the saved
        // video rather than whatever the static field holds now.
        if (savedInstanceState != null) {
            VideoPlayerActivity.currentVideo = savedInstanceState.getParcelable("sVideoBean");
        }
        // With no video there is nothing to play, so the activity closes before any controller,
        // listener or adapter is set up.
        if (VideoPlayerActivity.currentVideo == null) {
            activity.finish();
            return;
        }
        // getArguments() is dereferenced without a check; instances made through newInstance
        // always carry a bundle.
        long time = this.getArguments().getLong("time", 0L);
        loadingView = view.findViewById(R.id.q_video_progress);
        FrameLayout videFrameLayout = view.findViewById(R.id.q_video_container);
        // The height is changed in place on the existing params; for example, a 1080 px wide
        // screen gives (int)(1080 * 0.562) = 606 px.
        ViewGroup.LayoutParams params = videFrameLayout.getLayoutParams();
        // roughly 16:9 video area
        params.height = (int) (AppUtils.getScreenWidth() * 0.562F);
        controller = new VideoController(activity);
        controller.setVideoTitle(VideoPlayerActivity.currentVideo.name, false);
        // Translates controller button presses into VideoPlayerManager calls; onDestroy sets this
        // callback back to null.
        controller.setPlayCallBack(new VideoController.PlayCallback() {
            @Override
            public void onNextClick() {
                VideoPlayerManager.getInstance().playNextVideo();
            }

            @Override
            public void onPreviousClick() {
                VideoPlayerManager.getInstance().playPreviousVideo();
            }

            @Override
            public void onCloseClick() {
                closePlayer();
            }

            @Override
            public boolean hasNext() {
                return VideoPlayerManager.getInstance().hasNext();
            }

            @Override
            public boolean hasPrevious() {
                return VideoPlayerManager.getInstance().hasPrevious();
            }

            @Override
            public void onFloatWindowClick() {
                openFloatWindow();
            }

            // Offers download only when flagA is set and a current video exists that is not local.
            @Override
            public boolean isDownloadAvailable() {
                return PlayerConfig.flagA && VideoPlayerManager.getInstance().getCurrentVideo() != null && !VideoPlayerManager.getInstance().getCurrentVideo().isLocalVideo();
            }

            // Only a YVideoBean gets a download URL. It is taken from the first video stream of
            // detailBean when that is already resolved; otherwise the video's yurl is parsed
            // inside a posted runnable. In both paths a null or empty stream list leaves the URL
            // unset and records nothing in history.
            @Override
            public void onSelectStream() {
                VideoBean video = VideoPlayerManager.getInstance().getCurrentVideo();
                if (!(video instanceof YVideoBean)) {
                    return;
                }
                if (detailBean != null) {
                    List<VideoStream> streams = detailBean.getVideoStreams();
                    if (streams != null && streams.size() > 0) {
                        ((YVideoBean) video).setDownloadUrl(streams.get(0).url);
                        HistoryRecorder.record((YVideoBean) video, false);
                    }
                } else {
                    MainThread.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            StreamInfo result = VideoSourceParser.parseResult(((YVideoBean) video).yurl);
                            if (result != null) {
                                List<VideoStream> streams = result.getVideoStreams();
                                if (streams != null && streams.size() > 0) {
                                    ((YVideoBean) video).setDownloadUrl(streams.get(0).url);
                                    HistoryRecorder.record((YVideoBean) video, false);
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void loadImage(ImageView imageView, String cover) {
                if (imageView != null) {
                    AppUtils.loadImageWithPlaceholder(cover, imageView, R.drawable.video_placeholder);
                }
            }
        });

        // The retry button replays a local video and starts a new resolve for any other; every
        // throwable is printed and swallowed so a failed retry cannot crash the screen.
        controller.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (VideoPlayerManager.getInstance().getCurrentVideo() != null && VideoPlayerManager.getInstance().getCurrentVideo().isLocalVideo()) {
                        VideoPlayerManager.getInstance().replay();
                    } else {
                        VideoPlayerManager.getInstance().retryResolve();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        // The loading view stays visible until onResolved or a cache hit in refreshPlaylist hides
        // it.
        loadingView.setVisibility(View.VISIBLE);
        // onStart empties the list and reloads it from the cache for the current video, and
        // onResolved replaces it with the freshly fetched list.
        VideoPlayerManager.getInstance().addListener(TAG, new VideoPlayerManager.PlaybackListener() {
            @Override
            public void onStart() {
                DebugLog.logInfo(TAG, "onStarFetch >>> ");
                // The guard matters because this listener is added before recyclerView and its
                // adapter are assigned further down in onViewCreated.
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    items.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                refreshPlaylist(VideoPlayerManager.getInstance().getCurrentVideo());
            }

            @Override
            public void onResolved(StreamInfo parseResult, VideoBean video, final ArrayList<YVideoBean> videos) {
                // Results that arrive after the fragment is detached are dropped, before any view
                // is touched.
                if (!isAdded()) {
                    return;
                }
                detailBean = parseResult;
                loadingView.setVisibility(View.GONE);
                DebugLog.logInfo(TAG, "onFetchFinish list " + videos);
                //save list cache
                MainThread.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast assumes the resolved video is a YVideoBean; the list is stored
                        // under its yurl, the key refreshPlaylist reads on the next start.
                        CacheStore.getInstance(App.appContext).put(((YVideoBean) video).yurl, videos);
                    }
                });
                // A null or empty result leaves the list as it is, so a list already filled from
                // the cache keeps showing.
                if (videos != null && videos.size() > 0) {
                    //update video state
                    if (controller != null) {
                        controller.udpateNextPre();
                    }
                    // Uses the same three-part layout as refreshPlaylist: the header entry, the
                    // "up next" divider, then the related videos.
                    items.clear();
                    items.add(new VideoEntry(video.name, video.uploaderName, video));
                    items.add(new FolderName(App.appContext.getString(R.string.up_next)));
                    items.addAll(videos);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

        });
        // Playback starts with a one-element queue that holds only the current video, at the seek
        // time taken from the arguments.
        ArrayList<VideoBean> bean = new ArrayList<>();
        bean.add(VideoPlayerActivity.currentVideo);
        VideoPlayerManager.getInstance().playVideo(controller, videFrameLayout, bean, VideoPlayerActivity.currentVideo, time);
        // Registered after playback starts; onDestroy removes it again.
        VideoPlayerManager.getInstance().addStateChangeListener(stateListener);
        recyclerView = view.findViewById(R.id.lv_videos);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        // The adapter wraps items directly rather than a copy, so the list and the adapter must
        // change together.
        MultiItemTypeAdapter<Object> adapter = new MultiItemTypeAdapter<>(activity, items);
        adapter.addItemViewDelegate(new VideoItemBinder());
        adapter.addItemViewDelegate(new YVideoItemBinder());
        adapter.addItemViewDelegate(new TitleItemBinder());
        recyclerView.setAdapter(adapter);

        // Preloads an interstitial that onDestroy may show; onDestroy clears it in every case.
        MoPubAdManager.loadInterstitial(activity);
    }

    /**
     * The player manager handles the back press first, and the base fragment sees it only if the
     * manager returns false.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = VideoPlayerManager.getInstance().handleBackPress();
        if (!handled) {
            handled = super.onBackPressed();
        }
        return handled;
    }

    /**
     * With permission already granted, this leaves fullscreen and finishes the activity at once.
     * Otherwise it asks for permission and does the same only on a granted result, and a denial
     * leaves the screen unchanged. Since onPause and onDestroy skip pausing and releasing while
     * isFloatVideoMode is true, playback continues after finish only if the manager reports float
     * mode.
     */
    public final void openFloatWindow() {
        if (PermissionUtils.checkPermission(App.appContext)) {
            VideoPlayerManager.getInstance().exitFullScreen(activity);
            activity.finish();
        } else {
            permissionCallback = new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {
                    // Drops the reference first, so the callback is not kept after its single
                    // result.
                    permissionCallback = null;
                    if (isOpen) {
                        VideoPlayerManager.getInstance().exitFullScreen(activity);
                        activity.finish();
                    }
                }
            };
            PermissionUtils.requestPermission(activity, permissionCallback);
        }
    }


    /**
     * Reacts only to playState 1 by refreshing the next/previous controls and redrawing the list;
     * onPlayerStateChanged is ignored.
     */
    public VideoView.OnStateChangeListener stateListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == 1) {
                controller.udpateNextPre();
                // The guard covers callbacks that arrive before recyclerView is assigned, since
                // this listener is registered just before that.
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Cancels any earlier lookup and shows the loading view, then reads the related list cached
     * under the video's yurl on a background task. A non-empty hit rebuilds items and hides the
     * loading view, while a miss leaves it visible for onResolved to clear. A null video still
     * shows the loading view but starts no task, and the cast assumes a non-null video is a
     * YVideoBean.
     */
    public final void refreshPlaylist(VideoBean video) {
        if (fetchTask != null) {
            MainThread.cancel(fetchTask);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (video == null) return;
        fetchTask = new BackgroundTask<ArrayList<YVideoBean>>() {
            @Override
            public ArrayList<YVideoBean> doInBackground() throws InterruptedException {
                Object obj = CacheStore.getInstance(App.appContext).get(((YVideoBean) video).yurl);
                // Any cached value that is not an ArrayList counts as a miss; the element type is
                // not checked before the unchecked cast.
                if (obj instanceof ArrayList) {
                    return (ArrayList<YVideoBean>) obj;
                }
                return null;
            }

            @Override
            public void onPostExecute(ArrayList<YVideoBean> videos) {
                if (videos != null && videos.size() > 0) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    items.clear();
                    // The header comes from the manager's current video at the time the task
                    // completes, not from the video argument.
                    items.add(new VideoEntry(VideoPlayerManager.getInstance().getCurrentVideo().name, VideoPlayerManager.getInstance().getCurrentVideo().uploaderName, VideoPlayerManager.getInstance().getCurrentVideo()));
                    items.add(new FolderName(App.appContext.getString(R.string.up_next)));
                    items.addAll(videos);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        };
        MainThread.execute(fetchTask);
    }

    /**
     * Clears the manager's category, then finishes; onDestroy then decides whether the player is
     * released.
     */
    public final void closePlayer() {
        VideoPlayerManager.getInstance().setCategory(null);
        activity.finish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters declared on the XML root are not
        // applied.
        return inflater.inflate(R.layout.activity_video_detail, null);
    }

    /**
     * Draws the VideoEntry header row: title, uploader, an ad slot, and buttons to add to a
     * playlist, close, open the floating window and download.
     */
    public class VideoItemBinder implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoEntry;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.video_detail_item;
        }

        @Override
        public void convert(ViewHolder holder, final Object item, int position) {
            final VideoEntry entry = (VideoEntry) item;
            ((TextView) holder.getView(R.id.item_video_name)).setText(entry.name);
            ((TextView) holder.getView(R.id.item_video_descr)).setText(entry.uploaderName);
            // Tries ad sources in order: Facebook native banner, then MoPub native, then a promo
            // banner only when isAnyFlagSetWithC is true. If every source yields null, the slot is
            // hidden. A view that loads replaces any earlier child, because the holder can be
            // reused.
            FrameLayout fbContainer = (FrameLayout) holder.getView(R.id.fl_unified_ad_container);
            View nativeView = FacebookAdManager.renderNativeBannerView(activity);
            if (nativeView == null) {
                nativeView = MoPubAdManager.renderNativeAdView();
                if (PlayerConfig.isAnyFlagSetWithC() && nativeView == null) {
                    nativeView = PromoBanner.createView(activity);
                }
                if (nativeView == null) {
                    fbContainer.setVisibility(View.GONE);
                } else {
                    fbContainer.removeAllViews();
                    fbContainer.addView(nativeView);
                    fbContainer.setVisibility(View.VISIBLE);
                }
            } else {
                fbContainer.removeAllViews();
                fbContainer.addView(nativeView);
                fbContainer.setVisibility(View.VISIBLE);
            }

            holder.setOnClickListener(R.id.fb_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddToPlaylistDialog addToPlaylistDialogFragment =
                            AddToPlaylistDialog.newInstance(entry.video);
                    addToPlaylistDialogFragment.show(activity.getSupportFragmentManager(), "AddToPlaylist");
                }
            });

            holder.setOnClickListener(R.id.imv_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePlayer();
                }
            });
            holder.setOnClickListener(R.id.imv_fb, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFloatWindow();
                }
            });
            // Download visibility follows flagA, the same flag that gates isDownloadAvailable in
            // the controller callback.
            if (PlayerConfig.flagA) {
                holder.getView(R.id.fl_download).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.fl_download).setVisibility(View.GONE);
            }
            holder.setOnClickListener(R.id.fl_download, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Every throwable from building or showing the picker, including a failed
                        // cast of entry.video or a null detailBean, is printed and swallowed.
                        StreamPicker streamPicker = new StreamPicker(activity, (YVideoBean) entry.video, detailBean);
                        streamPicker.show();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Draws one related-video row with thumbnail, formatted duration and title, hiding the drag
     * handle and subtitle that the shared layout also contains.
     */
    public class YVideoItemBinder implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof YVideoBean;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.video_item;
        }

        @Override
        public void convert(ViewHolder holder, final Object item, int position) {
            final YVideoBean video = (YVideoBean) item;
            holder.getView(R.id.recyclerview_layout_drag_drop_entry_drag_view).setVisibility(View.GONE);
            AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.video_thumbnail));
            TextView ttvDuration = (TextView) holder.getView(R.id.item_video_duration);
            ttvDuration.setVisibility(View.VISIBLE);
            ttvDuration.setText(AppUtils.formatTime(video.duration));
            ((TextView) holder.getView(R.id.item_video_title)).setText(video.name);
            ((TextView) holder.getView(R.id.item_video_subtitle)).setVisibility(View.GONE);
            // A tap replaces the play queue with a one-element playlist holding only this video,
            // starting at 0.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<VideoBean> video1 = new ArrayList<>();
                    video1.add(video);
                    VideoPlayerManager.getInstance().playPlaylist(video1, video, 0L);
                }
            });
            // Shows the options button, which opens the shared video menu anchored to that button.
            holder.getView(R.id.iv_options).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_options).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showVideoMenu(activity, v, video);
                }
            });
        }
    }


    /**
     * Draws the FolderName divider row with its name; onResolved and refreshPlaylist fill it with
     * the "up next" string.
     */
    public class TitleItemBinder implements ItemViewDelegate<Object> {
        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof FolderName;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.folder_item;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            final FolderName folder = (FolderName) item;
            TextView textView = ((TextView) holder.getView(R.id.item_folder_name));
            textView.setText(folder.name);
        }
    }

    /**
     * Follows onPause: when neither background nor float mode is active, the player is released
     * and an interstitial is tried, MoPub first and then Facebook, with Facebook interstitials
     * reloaded if neither shows. The rest runs in every case, removing the state listener, the
     * play callback, the TAG listener and any pending cache lookup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logInfo(TAG, "onDestroy >>");
        if (!VideoPlayerManager.getInstance().isBackgroundPlayMode() && !VideoPlayerManager.getInstance().isFloatVideoMode()) {
            VideoPlayerManager.getInstance().releasePlayer();
            if (!MoPubAdManager.showInterstitial() && !FacebookAdManager.showInterstitial()) {
                FacebookAdManager.reloadInterstitials("YOUR_FACEBOOK_PLACEMENT_ID");
            }
        }
        MoPubAdManager.clearInterstitial();
        VideoPlayerManager.getInstance().removeStateChangeListener(stateListener);
        if (controller != null) {
            controller.setPlayCallBack(null);
        }

        VideoPlayerManager.getInstance().removeListener(TAG);
        if (fetchTask != null) {
            MainThread.cancel(fetchTask);
        }
    }
}
