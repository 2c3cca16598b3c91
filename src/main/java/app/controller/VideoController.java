/*
 * Lays controls over the player and keeps them in step with it: the constructor finds the child
 * views once, every button tap goes through onClick, and onPlayStateChanged and
 * onPlayerStateChanged turn the player's states into icons and panels. Two runnables share this
 * view's message queue. progressTask posts itself again each second only while the state is
 * playing, and hideTask hides the controls four seconds after they are shown during playback. The
 * seeking flag, set while the user drags the bar, stops progressTask from moving the thumb. Both
 * runnables are removed when the view leaves its window.
 */
package app.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.player.supervideo.xvideoplayer.R;

import app.player2.VideoPlayerManager;
import app.util.AppUtils;

/**
 * The player screens' controls over the video: title, play/pause, previous/next, seek bar with
 * times, full screen, floating window, background play, download, back, and the loading and
 * "try again" panels. The screen answers the questions and handles the actions through
 * {@link PlayCallback}.
 */
public class VideoController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Every call site checks for a null callback first, so the controller also runs with none set:
     * next and previous are disabled and download is hidden.
     */
    public interface PlayCallback {
        /** The "next" button. */
        void onNextClick();

        void onPreviousClick();

        void onCloseClick();

        /** Whether there is a next video. */
        boolean hasNext();

        /** Whether there is a previous video. */
        boolean hasPrevious();

        /**
         * Called only from the float button's tap.
         */
        void onFloatWindowClick();

        boolean isDownloadAvailable();

        /**
         * Called only from the download button's tap.
         */
        void onSelectStream();

        /**
         * Lets the screen put the cover into the cover view while loading is shown; the controller
         * loads no images itself.
         */
        void loadImage(ImageView imageView, String cover);
    }

    /**
     * Null until setPlayCallBack.
     */
    public PlayCallback callback;
    public View controlsView, loadingView, errorView, retryButton, backButton, floatButton, backgroundButton, downloadButton;
    public ImageView playButton, nextButton, previousButton, fullScreenButton, coverView;
    public TextView titleView, positionText, durationText;
    public SeekBar seekBar;
    /**
     * Starts true and changes only in onVisibilityChanged, always together with controlsView.
     */
    public boolean controlsVisible = true;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, progressTask
     * leaves the bar's max and progress alone so the thumb stays under the finger.
     */
    public boolean seeking;

    /** Refreshes the seek bar and times once a second while playing. */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Returns before touching the views when no player is attached, which also ends the
            // chain of reposts.
            if (mVideoView == null) return;
            long duration = mVideoView.getDuration();
            long position = mVideoView.getCurrentPosition();
            if (!seeking) {
                // The bar takes the player's own position units, so onStopTrackingTouch can pass
                // its progress straight back to seekTo.
                seekBar.setMax((int) duration);
                seekBar.setProgress((int) position);
            }
            positionText.setText(AppUtils.formatDuration(position));
            durationText.setText(AppUtils.formatDuration(duration));
            // Posts again only while playing; in any other state the chain stops until
            // onPlayStateChanged posts it again.
            if (mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING) postDelayed(this, 1000);
        }
    };

    /** Hides the controls a while after they were shown during playback. */
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // Goes through the normal hide path so controlsVisible stays in step with the view.
            onVisibilityChanged(false, null);
        }
    };

    public VideoController(Context context) {
        super(context);
        // These lookups rely on the layout from getLayoutId already being in this view once super
        // returns; a missing id would make the listener loop below throw.
        controlsView = findViewById(R.id.vc_controls);
        loadingView = findViewById(R.id.vc_loading);
        errorView = findViewById(R.id.vc_error);
        retryButton = findViewById(R.id.vc_retry);
        coverView = findViewById(R.id.vc_cover);
        titleView = findViewById(R.id.vc_title);
        positionText = findViewById(R.id.vc_position);
        durationText = findViewById(R.id.vc_duration);
        seekBar = findViewById(R.id.vc_seek);
        seekBar.setOnSeekBarChangeListener(this);
        backButton = findViewById(R.id.vc_back);
        playButton = findViewById(R.id.vc_play);
        nextButton = findViewById(R.id.vc_next);
        previousButton = findViewById(R.id.vc_prev);
        fullScreenButton = findViewById(R.id.vc_fullscreen);
        floatButton = findViewById(R.id.vc_float);
        backgroundButton = findViewById(R.id.vc_background);
        downloadButton = findViewById(R.id.vc_download);
        // One listener for all eight buttons; onClick tells them apart by identity.
        for (View v : new View[]{backButton, playButton, nextButton, previousButton, fullScreenButton, floatButton, backgroundButton, downloadButton}) {
            v.setOnClickListener(this);
        }
        // Taps on the video show or hide the controls.
        setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_controller;
    }

    /**
     * Sets the title; the flag is passed as false by every caller and has no other use here.
     */
    public void setVideoTitle(String title, boolean flag) {
        setTitle(title);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPlayCallBack(PlayCallback callback) {
        this.callback = callback;
        // Refreshes the buttons at once for the new callback; a null callback leaves them as they
        // were.
        if (callback != null) udpateNextPre();
    }

    public void setTryClickListener(View.OnClickListener listener) {
        // The retry button goes to the caller's listener rather than to onClick, so the controller
        // never restarts playback itself.
        retryButton.setOnClickListener(listener);
    }

    /**
     * Enables next/previous as the queue allows and shows download when it is offered.
     */
    @Override
    public void udpateNextPre() {
        // With no callback both flags are false: both buttons are disabled at half alpha.
        boolean hasNext = callback != null && callback.hasNext();
        boolean hasPrevious = callback != null && callback.hasPrevious();
        nextButton.setEnabled(hasNext);
        nextButton.setAlpha(hasNext ? 1f : 0.5f);
        previousButton.setEnabled(hasPrevious);
        previousButton.setAlpha(hasPrevious ? 1f : 0.5f);
        downloadButton.setVisibility(callback != null && callback.isDownloadAvailable() ? VISIBLE : GONE);
    }

    @Override
    public void showLoading(String cover) {
        // Clears an error panel left from before and shows the cover until STATE_PLAYING hides it.
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        if (callback != null) callback.loadImage(coverView, cover);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The earlier chain is cancelled first so a state change never leaves two chains updating
        // each second; only PLAYING, or PREPARED and BUFFERED while the player is already playing,
        // start it again.
        removeCallbacks(progressTask);
        switch (playState) {
            case VideoView.STATE_ERROR:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                break;
            case VideoView.STATE_IDLE:
                loadingView.setVisibility(GONE);
                playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                seekBar.setProgress(0);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                errorView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                loadingView.setVisibility(GONE);
                coverView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                playButton.setImageResource(R.drawable.ic_pause_white_24dp);
                post(progressTask);
                // If the controls are showing, they take the visible path again so the hide timer
                // starts now that the player is playing.
                if (controlsVisible) onVisibilityChanged(true, null);
                break;
            case VideoView.STATE_PAUSED:
                playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                playButton.setImageResource(R.drawable.ic_replay_white_24dp);
                // The player is no longer playing here, so no hide timer is armed and the controls
                // stay up.
                onVisibilityChanged(true, null);
                break;
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_BUFFERED:
                loadingView.setVisibility(GONE);
                if (mVideoView != null && mVideoView.isPlaying()) post(progressTask);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        fullScreenButton.setImageResource(playerState == VideoView.PLAYER_FULL_SCREEN ? R.drawable.ic_fullscreen_exit_white_24dp : R.drawable.ic_fullscreen_white_24dp);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        controlsVisible = isVisible;
        controlsView.setVisibility(isVisible ? VISIBLE : GONE);
        removeCallbacks(hideTask);
        // The timer is armed only during playback, so a tap while paused shows the controls until
        // the next tap. Removing it first means each call starts the four-second count over.
        if (isVisible && mVideoView != null && mVideoView.isPlaying()) postDelayed(hideTask, 4000);
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            onVisibilityChanged(!controlsVisible, null);
        } else if (v == playButton) {
            if (mVideoView == null) return;
            if (mVideoView.isPlaying()) mVideoView.pause();
            else mVideoView.start();
        } else if (v == nextButton) {
            if (callback != null) callback.onNextClick();
        } else if (v == previousButton) {
            if (callback != null) callback.onPreviousClick();
        } else if (v == fullScreenButton) {
            if (mVideoView == null) return;
            if (mVideoView.isFullScreen()) mVideoView.stopFullScreen();
            else mVideoView.startFullScreen();
        } else if (v == backButton) {
            // In full screen, back only leaves full screen; otherwise it closes the screen.
            if (mVideoView != null && mVideoView.isFullScreen()) mVideoView.stopFullScreen();
            else if (callback != null) callback.onCloseClick();
        } else if (v == floatButton) {
            if (callback != null) callback.onFloatWindowClick();
        } else if (v == backgroundButton) {
            // Background play: the service keeps the video playing with the mini bar and the media
            // notification, and the screen closes.
            if (mVideoView != null && mVideoView.isFullScreen()) mVideoView.stopFullScreen();
            VideoPlayerManager.getInstance().playUrl(null);
            if (callback != null) callback.onCloseClick();
        } else if (v == downloadButton) {
            if (callback != null) callback.onSelectStream();
        }
        // After a button tap, controls that are showing take the visible path again, which
        // restarts the hide timer; a tap on the video itself was already handled above.
        if (v != this && controlsVisible) onVisibilityChanged(true, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the label follows the finger; the player is not moved until the finger lifts.
        if (fromUser) positionText.setText(AppUtils.formatDuration(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        // Keeps the controls up for as long as the drag lasts.
        removeCallbacks(hideTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // Seeks once, on release, and the call below arms the hide timer again.
        if (mVideoView != null) mVideoView.seekTo(seekBar.getProgress());
        onVisibilityChanged(true, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both runnables so neither touches the views after detach.
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }
}
