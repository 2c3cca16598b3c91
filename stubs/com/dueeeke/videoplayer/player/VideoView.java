// Stands in for DKPlayer's video view (com.dueeeke.videoplayer.player.VideoView, customised build):
// plays a URL through android.media.MediaPlayer on a SurfaceView, reports its play states to the
// controller and the listeners, saves/reads progress through the configured ProgressManager, goes
// full screen into the activity's window and runs a media session.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    protected BaseVideoController mVideoController;
    protected MediaPlayer mMediaPlayer;
    protected String mUrl;
    protected long mCurrentPosition;
    protected int mCurrentPlayState = STATE_IDLE;
    protected boolean mIsFullScreen;
    protected final FrameLayout mPlayerContainer;
    protected final SurfaceView mSurfaceView;
    protected SurfaceHolder mSurfaceHolder;
    protected int mVideoWidth, mVideoHeight;
    protected final List<OnStateChangeListener> mListeners = new ArrayList<>();
    protected MediaSessionCallback mMediaSessionCallback;
    protected MediaSessionManager mMediaSessionManager;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(0xff000000);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        mPlayerContainer.addView(mSurfaceView, new LayoutParams(-1, -1, Gravity.CENTER));
        mPlayerContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) fitSurface();
            }
        });
        addView(mPlayerContainer, new LayoutParams(-1, -1));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) mPlayerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller == null) return;
        if (controller.getParent() != null) ((ViewGroup) controller.getParent()).removeView(controller);
        mPlayerContainer.addView(controller, new LayoutParams(-1, -1));
        controller.setMediaPlayer(this);
        controller.onPlayStateChanged(mCurrentPlayState);
    }

    public void start() {
        if (mMediaPlayer == null || mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            if (mUrl == null || mUrl.isEmpty()) return;
            ProgressManager progressManager = VideoViewManager.getConfig().mProgressManager;
            if (mCurrentPosition == 0 && progressManager != null) {
                mCurrentPosition = progressManager.getSavedProgress(mUrl);
            }
            startPrepare();
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            if (mCurrentPlayState == STATE_PLAYBACK_COMPLETED) mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    protected void startPrepare() {
        releasePlayer();
        // release() ends the media session; a view played again opens a new one.
        if (mMediaSessionManager == null && mMediaSessionCallback != null) {
            mMediaSessionManager = new MediaSessionManager(getContext(), this, mMediaSessionCallback);
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        if (mSurfaceHolder != null) mMediaPlayer.setDisplay(mSurfaceHolder);
        setPlayState(STATE_PREPARING);
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) mp.seekTo((int) mCurrentPosition);
        mp.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mCurrentPosition = 0;
        ProgressManager progressManager = VideoViewManager.getConfig().mProgressManager;
        if (progressManager != null) progressManager.saveProgress(mUrl, 0);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onError();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        fitSurface();
    }

    /**
     * Sizes the surface to the video's aspect ratio inside the container.
     */
    protected void fitSurface() {
        int w = mPlayerContainer.getWidth(), h = mPlayerContainer.getHeight();
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || w <= 0 || h <= 0) return;
        int sw = w, sh = (int) ((long) w * mVideoHeight / mVideoWidth);
        if (sh > h) {
            sh = h;
            sw = (int) ((long) h * mVideoWidth / mVideoHeight);
        }
        mSurfaceView.setLayoutParams(new LayoutParams(sw, sh, Gravity.CENTER));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            saveProgress();
            setPlayState(STATE_PAUSED);
        }
    }

    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo((int) pos);
        } else {
            mCurrentPosition = pos;
        }
    }

    public void replay(boolean resetPosition) {
        if (resetPosition) mCurrentPosition = 0;
        if (mUrl == null || mUrl.isEmpty()) return;
        startPrepare();
    }

    public void release() {
        if (mIsFullScreen) stopFullScreen();
        if (mCurrentPlayState != STATE_IDLE) {
            saveProgress();
            releasePlayer();
            mCurrentPosition = 0;
            setPlayState(STATE_IDLE);
        }
        if (mMediaSessionManager != null) {
            mMediaSessionManager.release();
            mMediaSessionManager = null;
        }
    }

    protected void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    protected void saveProgress() {
        ProgressManager progressManager = VideoViewManager.getConfig().mProgressManager;
        if (progressManager != null && isInPlaybackState() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED) {
            progressManager.saveProgress(mUrl, mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Puts the player into the error state, as a failed load does.
     */
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    /**
     * Shows the preparing state while the URL is still being looked up; the old player goes, so
     * the start() that follows prepares the new URL.
     */
    public void onPreparing() {
        releasePlayer();
        setPlayState(STATE_PREPARING);
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.onPlayStateChanged(playState);
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(playState);
        if (mMediaSessionManager != null) mMediaSessionManager.onPlayStateChanged(playState);
    }

    protected void setPlayerState(int playerState) {
        if (mVideoController != null) mVideoController.onPlayerStateChanged(playerState);
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayerStateChanged(playerState);
    }

    /**
     * A listener already added is not added twice, so it hears each state once.
     */
    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.remove(listener);
    }

    public List<OnStateChangeListener> getOnStateChangeListeners() {
        return mListeners;
    }

    public void setMediaSessionCallback(MediaSessionCallback callback) {
        mMediaSessionCallback = callback;
        if (mMediaSessionManager != null) mMediaSessionManager.release();
        mMediaSessionManager = callback == null ? null : new MediaSessionManager(getContext(), this, callback);
    }

    public MediaSessionManager getMediaSessionManager() {
        return mMediaSessionManager;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Moves the player into the activity's window (the controller's context names the activity,
     * since this view may be built with the service's context) and turns the screen landscape.
     */
    public void startFullScreen() {
        Activity activity = findActivity();
        if (activity == null || mIsFullScreen) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeView(mPlayerContainer);
        decor.addView(mPlayerContainer, new LayoutParams(-1, -1));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = findActivity();
        if (!mIsFullScreen) return;
        if (mPlayerContainer.getParent() != null) {
            ViewGroup decor = (ViewGroup) mPlayerContainer.getParent();
            decor.removeView(mPlayerContainer);
            decor.setSystemUiVisibility(0);
        }
        addView(mPlayerContainer, new LayoutParams(-1, -1));
        if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    protected Activity findActivity() {
        Context context = mVideoController != null ? mVideoController.getContext() : getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Back leaves full screen; it returns false when there was nothing to leave.
     */
    public boolean onBackPressed() {
        if (mIsFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }
}
