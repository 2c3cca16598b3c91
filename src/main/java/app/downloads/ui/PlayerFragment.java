/*
 * Hosts the video player at the top and, below it, a list made of a header row, a label row and
 * every video in the shared playlist. The video to play and the playlist come from static fields
 * on VideoPlayerActivity; all playback work goes through the VideoPlayerManager singleton. On view
 * creation the fragment restores the current video, starts playback at the time given to
 * newInstance, and registers a state listener that redraws the list. onPause, onResume and
 * onDestroy pause, resume or release the player only when neither background play nor the floating
 * window is active. Float-window and close actions end by finishing the host activity.
 */
package app.downloads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.controller.VideoController;
import app.items.SpacerItem;
import app.player.model.FolderName;
import app.player.model.VideoEntry;
import app.player2.PlayerConfig;
import app.player2.PromoBanner;
import app.player2.VideoPlayerManager;
import app.playlist.dialog.AddToPlaylistDialog;
import app.util.AppUtils;
import app.util.DebugLog;

import com.dueeeke.videoplayer.player.VideoView;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import androidx.core.content.ContextCompat;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import me.yokeyword.fragmentation.SupportFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayerFragment extends SupportFragment {
    /**
     * Used as the log tag for every DebugLog call in this class.
     */
    public static final String TAG = PlayerFragment.class.getSimpleName();
    /**
     * This is created in onViewCreated, so it stays null if that method returns early; onDestroy
     * checks it for that reason.
     */
    public VideoController playerView;
    /**
     * Holds mixed row objects (VideoEntry, FolderName, VideoBean). Each item delegate claims rows
     * by instanceof, so an object of any other type matches no delegate.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * The start time goes under "time"; onViewCreated reads it back with a default of 0 and passes it to
     * playVideo.
     */
    public static PlayerFragment newInstance(long time) {
        PlayerFragment favouriteVideosFragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putLong("time", time);
        favouriteVideosFragment.setArguments(args);
        return favouriteVideosFragment;
    }

    /**
     * Added to the manager in onViewCreated and removed in onDestroy, so it only receives
     * callbacks while this fragment exists.
     */
    public VideoView.OnStateChangeListener stateListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // When playState equals 1, the next/previous controls are refreshed and the list is
            // redrawn, which moves the accent colour in VideoItemDelegate onto the new current
            // video.
            if (playState == 1) {
                playerView.udpateNextPre();
                // This listener can fire before recyclerView is assigned later in onViewCreated, which is why
                // it is null-checked.
                if (recyclerView != null && recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logInfo(TAG, "onPause isBackgroudPlayMode: " + VideoPlayerManager.getInstance().isBackgroundPlayMode()
                + " isFloatVideoMode:: " + VideoPlayerManager.getInstance().isFloatVideoMode());
        // Playback pauses only when isBackgroundPlayMode and isFloatVideoMode are both false; if either is
        // true, it keeps running while the fragment is paused.
        if (!VideoPlayerManager.getInstance().isBackgroundPlayMode() && !VideoPlayerManager.getInstance().isFloatVideoMode())
            VideoPlayerManager.getInstance().pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This mirrors onPause: playback resumes only under the same two conditions, and only if the
        // manager reports a playback state.
        if (!VideoPlayerManager.getInstance().isBackgroundPlayMode() && !VideoPlayerManager.getInstance().isFloatVideoMode() && VideoPlayerManager.getInstance().isPaused()) {
            VideoPlayerManager.getInstance().resumePlayback();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist2, null);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.logInfo(TAG, "onSaveInstanceState " + VideoPlayerActivity.currentVideo);
        // The current video is saved so onViewCreated can put it back into the static field after the
        // fragment is recreated.
        if (VideoPlayerActivity.currentVideo != null)
            outState.putParcelable("sVideoBean", VideoPlayerActivity.currentVideo);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // If nothing was saved under "sVideoBean" because currentVideo was null at save time,
            // this reads back null and the check below finishes the activity.
            VideoPlayerActivity.currentVideo = savedInstanceState.getParcelable("sVideoBean");
            DebugLog.logInfo(TAG, "onSaveInstanceState onViewCreated " + VideoPlayerActivity.currentVideo);
        }

        // Returning early skips the player, the list, and the call on EventBus.getDefault(). Later code
        // assumes currentVideo is not null.
        if (VideoPlayerActivity.currentVideo == null) {
            _mActivity.finish();
            return;
        }

        // Registration happens only after the null check. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // A bundle without "time" starts playback at 0.
        long time = args.getLong("time", 0);

        FrameLayout container = view.findViewById(R.id.container);
        // Gives the player a fixed aspect ratio from the screen width: for a 1080 px wide screen,
        // 1080 × 0.562 = 606.96, truncated by the cast to 606 px.
        container.getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 0.562f);
        playerView = new VideoController(_mActivity);

        playerView.setVideoTitle(VideoPlayerActivity.currentVideo.name, false);

        // Routes every controller button to the manager singleton. The float-window and close
        // buttons go through the same static helpers that the header row's buttons use, so both
        // paths behave the same.
        playerView.setPlayCallBack(new VideoController.PlayCallback() {
            @Override
            public void onFloatWindowClick() {
                callRequestPermission(PlayerFragment.this);
            }

            @Override
            public void onNextClick() {
                VideoPlayerManager.getInstance().playNextVideo();
            }

            @Override
            public void onPreviousClick() {
                VideoPlayerManager.getInstance().playPreviousVideo();
            }

            @Override
            public boolean hasPrevious() {
                return VideoPlayerManager.getInstance().hasPrevious();
            }

            @Override
            public void loadImage(ImageView imageView, String path) {
                if (imageView != null)
                    AppUtils.loadImageWithPlaceholder(path, imageView, R.drawable.holder);
            }

            @Override
            public boolean isDownloadAvailable() {
                // Downloads are always reported as unavailable from this screen.
                return false;
            }

            @Override
            public void onCloseClick() {
                callFinishPlayback(PlayerFragment.this);
            }

            // Stream selection is accepted but does nothing here.
            @Override
            public void onSelectStream() {
            }


            @Override
            public boolean hasNext() {
                return VideoPlayerManager.getInstance().hasNext();
            }
        });

        // The retry control replays only when the manager's current video is local; for any other
        // video, or with no current video, the click does nothing.
        playerView.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoPlayerManager.getInstance().getCurrentVideo() != null
                        && VideoPlayerManager.getInstance().getCurrentVideo().isLocalVideo()
                        ) {
                    VideoPlayerManager.getInstance().replay();
                }
            }
        });

        // Playback starts before the list is built, which is why stateListener may run while
        // recyclerView is still null.
        VideoPlayerManager.getInstance().playVideo(playerView, container, VideoPlayerActivity.playlist, VideoPlayerActivity.currentVideo, time);
        VideoPlayerManager.getInstance().addStateChangeListener(stateListener);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        // Three delegates cover the three row types that refreshItems adds.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<Object>(_mActivity, items);
        adapter.addItemViewDelegate(new HeaderItemDelegate());
        adapter.addItemViewDelegate(new VideoItemDelegate());
        adapter.addItemViewDelegate(new TextItemDelegate());
        recyclerView.setAdapter(adapter);
        refreshItems();
    }

    /**
     * Rebuilds the rows from scratch: header, label, then the whole playlist, so a five-video
     * playlist gives seven rows. It needs recyclerView with its adapter set and a non-null
     * currentVideo; both hold only after onViewCreated has passed its early return.
     */
    public final void refreshItems() {
        items.clear();
        items.add(new VideoEntry(VideoPlayerActivity.currentVideo.name, ""));
        items.add(new FolderName(App.appContext.getString(R.string.explore_videos)));
        items.addAll(VideoPlayerActivity.playlist);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The manager gets the back press first, for example to leave full screen; only if it
        // declines does the default handling pop or finish.
        if (!VideoPlayerManager.getInstance().handleBackPress())
            return super.onBackPressedSupport();
        else return true;
    }

    /**
     * Holds the pending permission callback only while a request is outstanding; the callback sets
     * this field back to null when it runs.
     */
    public OnPermissionResult permissionCallback;

    // Switches to the floating player, asking for the overlay permission first when needed.
    public final void closeOrRequestPermission() {
        // With the overlay permission already granted, the fragment leaves full screen and
        // finishes the activity at once, without any request.
        if (PermissionUtils.checkPermission(App.appContext)) {
            VideoPlayerManager.getInstance().exitFullScreen(_mActivity);
            _mActivity.finish();
        } else {
            permissionCallback = new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {
                    permissionCallback = null;
                    // If the permission is refused, nothing else happens and the activity stays
                    // open.
                    if (isOpen) {
                        VideoPlayerManager.getInstance().exitFullScreen(_mActivity);
                        _mActivity.finish();
                    }
                }

            };
            PermissionUtils.requestPermission(_mActivity, permissionCallback);
        }
    }

    public final void finishPlayback() {
        // The manager's category is cleared before the activity finishes.
        VideoPlayerManager.getInstance().setCategory(null);
        _mActivity.finish();
    }

    /**
     * Renders the VideoEntry header: the title, an ad slot and the add-to-playlist, back and popup
     * buttons.
     */
    public class HeaderItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoEntry;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.player_header;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            VideoEntry videoEntry = (VideoEntry) o;
            ((TextView) holder.getView(R.id.title)).setText(videoEntry.name);
            holder.getView(R.id.duration_text).setVisibility(View.GONE);

            FrameLayout container = (FrameLayout) holder.getView(R.id.placeholder);
            // Tries the native banner first, then renderNativeAdView, then PromoBanner only when
            // PlayerConfig.isAnyFlagSetWithC() is true. If all of them give null, the slot is
            // hidden. removeAllViews runs before addView because a recycled holder may still
            // contain an earlier view.
            View view = FacebookAdManager.renderNativeBannerView(_mActivity);
            if (view == null) {
                view = MoPubAdManager.renderNativeAdView();
                if (PlayerConfig.isAnyFlagSetWithC() && view == null)
                    view = PromoBanner.createView(_mActivity);
                if (view == null) {
                    container.setVisibility(View.GONE);
                } else {
                    container.removeAllViews();
                    container.addView(view);
                    container.setVisibility(View.VISIBLE);
                }
            } else {
                container.removeAllViews();
                container.addView(view);
                container.setVisibility(View.VISIBLE);
            }

            holder.setOnClickListener(R.id.action_add_playlist, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens only when the manager has a current video, and it is shown
                    // under the tag "AddToPlaylist".
                    if (VideoPlayerManager.getInstance().getCurrentVideo() != null) {
                        AddToPlaylistDialog
                                .newInstance(VideoPlayerManager.getInstance().getCurrentVideo())
                                .show(_mActivity.getSupportFragmentManager(), "AddToPlaylist");
                    }
                }
            });

            holder.setOnClickListener(R.id.go_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callFinishPlayback(PlayerFragment.this);
                }
            });

            holder.setOnClickListener(R.id.player_popup, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callRequestPermission(PlayerFragment.this);
                }
            });
        }
    }

    /**
     * Renders FolderName rows as a single line of text.
     */
    public class TextItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof FolderName;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_text;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            FolderName folderName = (FolderName) o;
            ((TextView) holder.getView(R.id.text)).setText(folderName.name);
        }
    }

    /**
     * Renders each playlist VideoBean as a thumbnail row.
     */
    public class VideoItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoBean;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.video_item_browser3;
        }

        @Override
        public void convert(ViewHolder holder, final Object videoBean, int pos) {
            final VideoBean video = (VideoBean) videoBean;
            holder.getView(R.id.new_video_icon).setVisibility(View.GONE);
            AppUtils.loadImage(video.cover, (ImageView) holder.getView(R.id.video_thumbnail));
            TextView durationView = (TextView) holder.getView(R.id.video_duration);
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(AppUtils.formatTime(video.duration));
            TextView nameView = (TextView) holder.getView(R.id.video_name);
            nameView.setText(video.name);
            // Highlight the video that is currently playing.
            if (VideoPlayerManager.getInstance().getCurrentVideo() != null && video.id.equals(
                    VideoPlayerManager.getInstance().getCurrentVideo().id)) {
                nameView.setTextColor(ContextCompat.getColor(App.appContext, R.color.colorAccent));
            } else {
                nameView.setTextColor(
                        ContextCompat.getColor(App.appContext, R.color.primary_text_default_material_light));
            }

            ((TextView) holder.getView(R.id.video_play_venifcation)).setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap replays the same static playlist starting at the tapped video from
                    // position 0, inside this fragment.
                    VideoPlayerManager.getInstance().playPlaylist(VideoPlayerActivity.playlist,video,0L);
                }
            });
            holder.getView(R.id.video_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.video_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AppUtils.showVideoMenu(_mActivity,view,video);
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SpacerItem spacer) {
        isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logInfo(TAG, "onDestroy >>");
        // The player is released only when isBackgroundPlayMode and isFloatVideoMode are both false. The
        // listener removal and callback clearing below always happen, so the player stops calling
        // into this fragment.
        if (!VideoPlayerManager.getInstance().isBackgroundPlayMode() && !VideoPlayerManager.getInstance().isFloatVideoMode()) {
            VideoPlayerManager.getInstance().releasePlayer();
        }
        VideoPlayerManager.getInstance().removeStateChangeListener(stateListener);
        if (playerView != null) {
            playerView.setPlayCallBack(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both static helpers just forward to the instance method, so callbacks can pass
     * PlayerFragment.this explicitly.
     */
    public static void callRequestPermission(PlayerFragment playFragment) {
        playFragment.closeOrRequestPermission();
    }

    public static void callFinishPlayback(PlayerFragment playFragment) {
        playFragment.finishPlayback();
    }

}
