/*
 * Runs as a bound service that owns the one XVideoView shared by the full-screen player activity
 * and a floating window, and hands it out through PlayerController and LocalBinder. playVideo
 * rebuilds that view, carrying over outside state listeners, unless the same id is already
 * playing; playUrl then loads a URL, marks the service active and posts the media notification,
 * which the first time also makes the service foreground. Completion events, broadcast control
 * actions and media-session callbacks all route back through VideoPlayerManager or the
 * VideoPlaylist created in onCreate.
 */
package com.player.supervideo.xvideoplayer.core;

import static app.player.Strings.text;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.items.ChannelItem;
import app.player2.PlayerController;
import app.player2.VideoPlayerManager;
import app.player2.VideoPlaylist;
import app.player.overlay.FloatPlayerController;
import app.util.DebugLog;
import app.player.util.LocaleHelper;
import app.util.NotificationController;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.MediaSessionCallback;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import events.bus.core.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MainVideoPlayer extends Service implements PlayerController {

    public static final String TAG = MainVideoPlayer.class.getSimpleName();

    /**
     * Created in onCreate, so every PlayerController method that delegates to it assumes the
     * service has already been created.
     */
    public VideoPlaylist playlist;

    /**
     * True from the startForeground call in updateNotification until close or playVideo calls
     * stopForeground, which keeps startForeground from being called twice.
     */
    public boolean isForeground = false;

    /**
     * Registered in onCreate, and each branch handles one of the five actions added to the filter
     * there.
     */
    public BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Posts an empty ChannelItem on the event bus before tearing the player down.
            if (text("").equals(action)) {
                EventDispatcher.getDefault().post(new ChannelItem());
                close();
            } else if (text("").equals(action)) {
                VideoPlayerManager.getInstance().playNextVideo();
            } else if (text("").equals(action)) {
                // The play/pause toggle does nothing when no view has been built.
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                }
            } else if (text("").equals(action)) {
                VideoPlayerManager.getInstance().playPreviousVideo();
            } else if (text("").equals(action)) {
                // Any failure while launching the activity is printed and swallowed.
                try {
                    // Reopens the activity only when the queue has items and a current video. With
                    // a view, it passes the current position so the activity can continue from
                    // there; without one, it is started with no position.
                    if (playlist.getVideoCount() > 0 && playlist.getCurrentVideo() != null) {
                        if (videoView != null) {
                            DebugLog.logInfo(TAG, text("") + videoView.getCurrentPosition());
                            VideoPlayerActivity.startPlaylistAt(playlist.getVideos(), playlist.getCurrentVideo(), videoView.getCurrentPosition());
                        } else {
                            VideoPlayerActivity.startPlaylist(playlist.getVideos(), playlist.getCurrentVideo());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Null until playVideo builds it, and null again after close or release.
     */
    public XVideoView videoView;
    public OnStateChangeListener stateListener = new OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            DebugLog.logInfo(TAG, text("") + playState);
            // Completion advances the queue through the manager, which in turn calls back into
            // this service.
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                VideoPlayerManager.getInstance().playNextVideo();
            }
            // The notification is refreshed for every state except 8 and idle.
            if (playState != 8 && playState != VideoView.STATE_IDLE) {
                updateNotification();
            }
        }
    };

    /**
     * Set only by playUrl; while it is false, updateNotification does nothing.
     */
    public boolean isActive = false;
    public boolean isFloatingShown = false;

    /**
     * A null or empty list is ignored. indexOf gives -1 when startPlayAt is null or not in the
     * list, and that -1 is passed to loadVideos as is.
     */
    @Override
    public void playFromList(ArrayList<VideoBean> videos, VideoBean startPlayAt) {
        if (videos != null && videos.size() > 0) {
            playlist.loadVideos(videos, videos.indexOf(startPlayAt));
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Service resources resolve through the context returned by LocaleHelper.wrap.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public VideoBean getPreviousVideo() {
        // Moves the playlist cursor back rather than only peeking at it.
        return playlist.moveToPrevious();
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    /**
     * Releases and drops the view, cancels the notification and leaves the foreground; the
     * playlist is kept.
     */
    @Override
    public void close() {
        isActive = false;
        isFloatingShown = false;
        if (videoView != null) {
            videoView.removeOnStateChangeListener(stateListener);
            videoView.release();
            videoView = null;
        }
        NotificationController.getInstance().cancelNotification();

        if (isForeground) {
            stopForeground(true);
            isForeground = false;
        }
    }

    /**
     * Building video view with controller
     *
     * @return true: a new video view is built, false: still preserve the current videoview
     */
    @Override
    public boolean playVideo(String videoId, BaseVideoController controller) {

        // Resets the same state as close, but the view survives until the id check below.
        isActive = false;
        isFloatingShown = false;

        NotificationController.getInstance().cancelNotification();

        if (isForeground) {
            stopForeground(true);
            isForeground = false;
        }

        if (videoView != null) {
            DebugLog.logInfo(TAG, text("") + videoView.getVideoId() + text("") + videoId + text("") + videoView.isPlaying());
        }

        // Reuse case: for example, if "a" is playing, playVideo("a", c) only swaps in controller c
        // and returns false. If "a" is paused, or a different id is asked for, the view is
        // rebuilt.
        if (videoView != null && videoView.getVideoId() != null && videoView.getVideoId().equals(videoId) && videoView.isPlaying()) {
            if (controller != null) {
                videoView.setVideoController(controller);
            }
            return false;
        }

        List<OnStateChangeListener> stateChangeListeners = null;

        // Listeners added by other components are copied off the old view before it is discarded,
        // so they keep receiving events from the new one.
        if (videoView != null) {
            videoView.release();
            videoView.removeOnStateChangeListener(stateListener);
            List<OnStateChangeListener> currentListeners = videoView.getOnStateChangeListeners();

            if (currentListeners != null && currentListeners.size() > 0) {
                // Copied into a new list because the original belongs to the view being thrown
                // away.
                stateChangeListeners = new ArrayList<>();
                stateChangeListeners.addAll(currentListeners);
            }
        }

        // Inflated with no parent, so the caller must attach it to a container before it shows
        // anything.
        videoView = (XVideoView) View.inflate(this, R.layout.x_video_view, null);
        videoView.setVideoId(videoId);

        if (controller != null) {
            videoView.setVideoController(controller);
        }

        // Lets the media session read queue data and send transport commands through the callback
        // defined below.
        videoView.setMediaSessionCallback(mediaSessionCallback);

        if (stateChangeListeners != null) {
            for (OnStateChangeListener listener : stateChangeListeners) {
                videoView.addOnStateChangeListener(listener);
            }
        }

        // The service's own listener is added after the carried-over ones.
        videoView.addOnStateChangeListener(stateListener);
        return true;
    }

    /**
     * Run once from the float window's dismiss callback and then cleared.
     */
    public Runnable dismissAction;

    @Override
    public void dismissAppFloat(Runnable onSuccess) {
        this.dismissAction = onSuccess;
        // onSuccess runs from the float's dismiss callback, not here.
        EasyFloat.dismissAppFloat();
    }

    @Override
    public boolean hasPrevious() {
        return playlist.hasPrevious();
    }

    @Override
    public void appendToQueue(ArrayList<VideoBean> videos, VideoBean startPlayAt) {
        if (videos != null && videos.size() > 0) {
            // A null or empty list is ignored, as in playFromList.
            playlist.loadVideosWithCurrent(videos, startPlayAt);
        }
    }

    @Override
    public ArrayList<VideoBean> getQueue() {
        // Returns the playlist's own list as given by getVideos.
        return playlist.getVideos();
    }

    @Override
    public void enterFloatMode(Activity activity) {
        try {
            // Set before showing and reset if showFloatWindow throws; the show callback sets it
            // again once the view is placed.
            isFloatingShown = true;
            showFloatWindow(activity);
        } catch (Throwable e) {
            isFloatingShown = false;
            e.printStackTrace();
        }
    }

    @Override
    public VideoBean getNextVideo() {
        // Advances the playlist cursor rather than only peeking at it.
        return playlist.moveToNext();
    }

    @Override
    public boolean isFloatingShown() {
        return isFloatingShown;
    }

    @Override
    public VideoBean getNowPlaying() {
        return playlist.getCurrentVideo();
    }

    @Override
    public boolean hasNext() {
        return playlist.hasNext();
    }

    @Override
    public void playUrl(String url) {
        // With no view, one is built for the manager's current video with no controller, which
        // requires getCurrentVideo to be non-null. Otherwise the existing view is detached from
        // its parent so the caller can re-add it.
        if (videoView == null) {
            playVideo(VideoPlayerManager.getInstance().getCurrentVideo().id, null);
        } else {
            removeVideoFromParent();
            // An empty URL leaves the existing view's playback untouched, yet the service is still
            // marked active and the notification is updated.
            if (!TextUtils.isEmpty(url)) {
                videoView.release();
            }
        }

        if (!TextUtils.isEmpty(url)) {
            videoView.setUrl(url);
            videoView.start();
        }

        // Enables updateNotification; before this, no notification or foreground state is set up.
        isActive = true;

        updateNotification();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no view to consume the back press.
        return videoView != null && videoView.onBackPressed();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The playlist is created before the receiver is registered, so broadcast handlers can use
        // it.
        playlist = new VideoPlaylist();

        // If registration fails, the error is printed and the service keeps running without
        // broadcast controls.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(text(""));
            filter.addAction(text(""));
            filter.addAction(text(""));
            filter.addAction(text(""));
            filter.addAction(text(""));

            registerReceiver(controlReceiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view is released here but the field is not cleared.
        if (videoView != null) {
            videoView.release();
            videoView.removeOnStateChangeListener(stateListener);
        }

        // Wrapped in a try because registration in onCreate may have failed, so the receiver might
        // not be registered.
        try {
            unregisterReceiver(controlReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void pause() {
        // Pauses only when the view is actually playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void release() {
        // Unlike close, this leaves the notification, the flags and the foreground state as they
        // are.
        if (videoView != null) {
            videoView.release();
            videoView.removeOnStateChangeListener(stateListener);
            videoView = null;
        }
    }

    @Override
    public void resume() {
        if (videoView != null) {
            // Calls start whether or not playback is paused.
            videoView.start();
        }
    }

    /**
     * A View can have only one parent, so the view is detached before it moves between the
     * activity and the float container.
     */
    public final void removeVideoFromParent() {
        try {
            if (videoView != null && videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void updateNotification() {
        try {
            // Posting needs an active service and a media session with a token; otherwise the call
            // is silently skipped.
            if (isActive) {
                if (videoView != null && videoView.getMediaSessionManager() != null && videoView.getMediaSessionManager().getSessionToken() != null) {
                    Notification notification = NotificationController.getInstance().showNotification(videoView, playlist.getCurrentVideo());
                    // Only the first notification promotes the service with startForeground; later
                    // calls just refresh it through showNotification.
                    if (notification != null && !isForeground) {
                        isForeground = true;
                        startForeground(123789, notification);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void showFloatWindow(Activity activity) {
        // No float window is shown when there is no view to put in it.
        if (videoView == null) {
            return;
        }

        // Shown with ShowPattern.ALL_TIME and filtered on VideoPlayerActivity, so the float does
        // not appear over the full-screen player.
        EasyFloat.with(activity).setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setFilter(VideoPlayerActivity.class)
                .setGravity(Gravity.CENTER)
                .setLayout(R.layout.float_player_window)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, String s, View view) {

                    }

                    @Override
                    public void show(View view) {
                        DebugLog.logInfo(TAG, text(""));

                        FrameLayout videoContainer = null;

                        try {
                            // Clears whatever the container held from an earlier show.
                            videoContainer = view.findViewById(R.id.videoContainer);
                            videoContainer.removeAllViews();

                            if (videoView == null) {
                                // If the view was released in the meantime, a new one is built for
                                // the manager's current video with a float controller attached.
                                playVideo(VideoPlayerManager.getInstance().getCurrentVideo().id, new FloatPlayerController(activity, videoContainer));
                            } else {
                                removeVideoFromParent();
                                videoView.setVideoController(new FloatPlayerController(activity, videoContainer));
                            }

                            // Cleared again just before adding, so the container holds only the
                            // video view.
                            videoContainer.removeAllViews();
                            videoContainer.addView(videoView);

                            isFloatingShown = true;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {
                        // Detaches the view but keeps it alive, then runs the pending
                        // dismissAppFloat action once.
                        isFloatingShown = false;
                        removeVideoFromParent();
                        if (dismissAction != null) {
                            dismissAction.run();
                            dismissAction = null;
                        }
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                }).show();
    }

    /**
     * Returned from onBind; holds no state of its own.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Gives in-process clients this service as a PlayerController and the current view, which may
     * be null.
     */
    public class LocalBinder extends Binder {

        public PlayerController getService() {
            return MainVideoPlayer.this;
        }

        public XVideoView getVideoView() {
            return videoView;
        }
    }


    /**
     * Adapts the playlist and VideoPlayerManager to the media session's queue and transport
     * callbacks.
     */
    public MediaSessionCallback mediaSessionCallback = new MediaSessionCallback() {

        @Override
        public int getCurrentPlayingIndex() {
            return playlist.getIndex();
        }

        @Override
        public MediaDescriptionCompat getQueueMetadata(int pos) {
            // Returns null for an empty queue or a position with no video.
            if (playlist.getVideoCount() == 0 || playlist.getVideoAt(pos) == null) {
                return null;
            }

            VideoBean videoBean = playlist.getVideoAt(pos);
            if (videoBean == null) {
                return null;
            }

            // The media id is the queue position as a string.
            MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder()
                    .setMediaId(String.valueOf(pos))
                    .setTitle(videoBean.name)
                    .setSubtitle(videoBean.uploaderName);

            Bundle bundle = new Bundle();
            bundle.putString(text(""), videoBean.name);
            bundle.putString(text(""), videoBean.uploaderName);
            bundle.putLong(text(""), videoBean.duration);
            // The position is stored 1-based next to the total, so position 0 of a 5-item queue is
            // stored as 1 and 5.
            bundle.putLong(text(""), pos + 1);
            bundle.putLong(text(""), playlist.getVideoCount());

            builder.setExtras(bundle);

            // The icon URI comes from the video's cover field.
            Uri uri = Uri.parse(videoBean.cover);
            if (uri != null) {
                builder.setIconUri(uri);
            }

            return builder.build();
        }

        @Override
        public int getQueueSize() {
            return playlist.getVideoCount();
        }

        @Override
        public void onPlay() {
            VideoPlayerManager.getInstance().resumePlayback();
        }

        @Override
        public void onPause() {
            VideoPlayerManager.getInstance().pausePlayback();
        }

        @Override
        public void onSkipToPrevious() {
            // Skip requests are ignored while no view exists.
            if (videoView != null) {
                VideoPlayerManager.getInstance().playPreviousVideo();
            }
        }

        @Override
        public void onSkipToNext() {
            if (videoView != null) {
                VideoPlayerManager.getInstance().playNextVideo();
            }
        }

        @Override
        public void onSkipToIndex(int index) {
            // Only moves the playlist index; playback is not started here.
            playlist.setIndex(index);
        }
    };

}
