/*
 * Mini player bar for background playback. It mirrors the VideoPlayerManager singleton, showing
 * the current video's cover, title and times with play, next and close controls, and is visible
 * only while background play mode is on and a current video exists. Three sources keep it current:
 * a play state listener on the player, EventBus events (ChannelItem hides it, sticky SpacerItem
 * resets it) and the host activity's resume and pause. Everything registered in onFinishInflate
 * and updateMiniPlayer is removed again in onDetachedFromWindow.
 */
package com.player.supervideo.xvideoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.items.ChannelItem;
import app.items.SpacerItem;
import app.player2.VideoPlayerManager;
import app.util.AppUtils;
import app.util.DebugLog;

import com.dueeeke.videoplayer.player.VideoView;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.utils.TimerTaskManager;

import me.yokeyword.fragmentation.SupportActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniBGPlayView extends LinearLayout implements LifecycleObserver {

    public static final String TAG = MiniBGPlayView.class.getSimpleName();

    public View loadingView;
    public ImageView coverImage;
    public TextView titleText;
    public TextView timeText;
    public ImageView playButton;
    public ImageView nextButton;

    /**
     * Drives updateTimeText. It is started on playing and buffered states, cancelled on pause,
     * error, buffering, ChannelItem and host pause, and released on detach.
     */
    public TimerTaskManager timerTaskManager;

    public MiniBGPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Undone in onDetachedFromWindow. The context must be a SupportActivity, or this cast throws.
        EventBus.getDefault().register(this);
        ((SupportActivity) getContext()).getLifecycle().addObserver(this);

        // Close stops the player, hides this view and posts a ChannelItem, which any attached
        // MiniBGPlayView, this one included, also handles by cancelling its timer and hiding.
        findViewById(R.id.closeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerManager.getInstance().closePlayer();
                setVisibility(GONE);
                EventBus.getDefault().post(new ChannelItem());
            }
        });

        loadingView = findViewById(R.id.loadingView);
        coverImage = findViewById(R.id.coverImage);
        titleText = findViewById(R.id.titleText);
        timeText = findViewById(R.id.timeText);
        playButton = findViewById(R.id.playButton);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the icon at once from the button's own action; the state listener sets the
                // same icon again when the player reports playing or paused.
                if (VideoPlayerManager.getInstance().isPlaying()) {
                    VideoPlayerManager.getInstance().pausePlayback();
                    playButton.setImageResource(R.drawable.ic_mini_play);
                } else {
                    VideoPlayerManager.getInstance().resumePlayback();
                    playButton.setImageResource(R.drawable.ic_mini_pause);
                }
            }
        });

        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while hasNext() is true; otherwise updateMiniPlayer dims the
                // button and makes it unclickable.
                if (VideoPlayerManager.getInstance().hasNext()) {
                    VideoPlayerManager.getInstance().playNextVideo();
                }
            }
        });

        timerTaskManager = new TimerTaskManager();
        // The task reads position and duration from the player on each run. It is set before
        // updateMiniPlayer below, because that call may start the timer.
        timerTaskManager.setTask(() -> updateTimeText());

        updateMiniPlayer();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A YVideoBean reopens the detail screen by itself, and anything else resumes as a
                // playlist. Both pass the current position, so playback continues from where the
                // mini player is.
                if (VideoPlayerManager.getInstance().getCurrentVideo() != null &&
                        VideoPlayerManager.getInstance().getCurrentVideo() instanceof YVideoBean) {
                    VideoPlayerActivity.startVideo(VideoPlayerManager.getInstance().getCurrentVideo(), VideoPlayerManager.getInstance().getCurrentPosition());
                } else {
                    // current playlist
                    ArrayList<VideoBean> playlist;
                    // Uses the player's queue when there is one; with only a current video, it
                    // builds a one-item list; with no current video, the click does nothing.
                    if (VideoPlayerManager.getInstance().getQueue() != null && VideoPlayerManager.getInstance().getCurrentVideo() != null) {
                        playlist = VideoPlayerManager.getInstance().getQueue();
                    } else if (VideoPlayerManager.getInstance().getCurrentVideo() != null) {
                        playlist = new ArrayList<>();
                        playlist.add(VideoPlayerManager.getInstance().getCurrentVideo());
                    } else {
                        return;
                    }
                    VideoPlayerActivity.startPlaylistAt(playlist, VideoPlayerManager.getInstance().getCurrentVideo(), VideoPlayerManager.getInstance().getCurrentPosition());
                }
            }
        });
    }

    private void updateTimeText() {
        String time;
        long currentTime = VideoPlayerManager.getInstance().getCurrentPosition();
        long totalTime = VideoPlayerManager.getInstance().getDuration();
        // Example: a position of 65000 and a duration of 180000 are each passed through
        // formatDuration and inserted into video_time_format.
        time = App.appContext.getString(R.string.video_time_format,  AppUtils.formatDuration(currentTime), AppUtils.formatDuration(totalTime));
        timeText.setText(time);
    }


    // Shows or hides the mini player and refreshes its controls from the player state.
    public final void updateMiniPlayer() {
        // playButton is set only in onFinishInflate, so a call made before inflation just hides
        // the view.
        if (VideoPlayerManager.getInstance().isBackgroundPlayMode() && VideoPlayerManager.getInstance().getCurrentVideo() != null && playButton != null) {
            setVisibility(VISIBLE);

            // Removed first so that repeated calls from resume, STATE_PREPARED and SpacerItem do
            // not add the same listener again.
            VideoPlayerManager.getInstance().removeStateChangeListener(playStateListener);
            VideoPlayerManager.getInstance().addStateChangeListener(playStateListener);
            showVideoInfo(VideoPlayerManager.getInstance().getCurrentVideo());
            DebugLog.logInfo(TAG, "updateBGMini isPlaying " + VideoPlayerManager.getInstance().isPlaying());
            // Only when playing are the loading view hidden and the timer started; otherwise both
            // are left as they are, and the timer is not cancelled here.
            if (VideoPlayerManager.getInstance().isPlaying()) {
                if (timerTaskManager != null) {
                    timerTaskManager.start();
                }
                loadingView.setVisibility(GONE);
            }
            playButton.setImageResource(VideoPlayerManager.getInstance().isPlaying() ? R.drawable.ic_mini_pause : R.drawable.ic_mini_play);
            if (!VideoPlayerManager.getInstance().hasNext()) {
                nextButton.setAlpha(0.5f);
                nextButton.setClickable(false);
            } else {
                nextButton.setAlpha(1.0f);
                nextButton.setClickable(true);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registrations in onFinishInflate and updateMiniPlayer, so a detached view
        // receives no more bus events, lifecycle callbacks or player states.
        EventBus.getDefault().unregister(this);
        timerTaskManager.release();
        ((SupportActivity) getContext()).getLifecycle().removeObserver(this);
        VideoPlayerManager.getInstance().removeStateChangeListener(playStateListener);
    }

    public final void showVideoInfo(VideoBean video) {
        // video must be non-null; updateMiniPlayer calls this only after checking that a current
        // video exists.
        AppUtils.loadImage(video.cover, coverImage);
        titleText.setText(video.name);
    }

    public VideoView.OnStateChangeListener playStateListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            DebugLog.logInfo(TAG, "mini onPlayStateChanged " + playState);
            // Each handled state sets the icon, loading view or timer. STATE_PREPARED re-runs
            // updateMiniPlayer, and states not listed change nothing.
            switch (playState) {
                case VideoView.STATE_ERROR:
                    playButton.setImageResource(R.drawable.ic_mini_play);
                    timerTaskManager.cancelScheduledTask();
                    break;
                case VideoView.STATE_PREPARED:
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                    updateMiniPlayer();
                    break;
                case VideoView.STATE_PLAYING:
                    playButton.setImageResource(R.drawable.ic_mini_pause);
                    timerTaskManager.start();
                    break;
                case VideoView.STATE_PAUSED:
                // Raw state 8 has no named constant here and is handled the same as a pause.
                case 8:
                    playButton.setImageResource(R.drawable.ic_mini_play);
                    timerTaskManager.cancelScheduledTask();
                    break;
                case VideoView.STATE_BUFFERING:
                    if (loadingView != null) {
                        loadingView.setVisibility(VISIBLE);
                    }
                    timerTaskManager.cancelScheduledTask();
                    break;
                case VideoView.STATE_BUFFERED:
                    if (loadingView != null) {
                        loadingView.setVisibility(GONE);
                    }
                    timerTaskManager.start();
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(ChannelItem item) {
        // Events can arrive while the view is not attached; in that case they are ignored.
        if (!isAttachedToWindow()) {
            return;
        }

        if (timerTaskManager != null) {
            timerTaskManager.cancelScheduledTask();
        }
        setVisibility(GONE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        updateMiniPlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Only stops the time updates. The player keeps its state, and onResume restarts the timer
        // through updateMiniPlayer if playback is still running.
        if (timerTaskManager != null) {
            timerTaskManager.cancelScheduledTask();
        }
    }

    /**
     * Sticky, so the last posted SpacerItem is delivered at registration in onFinishInflate; if
     * the view is not attached yet, the check below drops it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUI(SpacerItem item) {
        if (!isAttachedToWindow()) {
            return;
        }

        // Shows the loading view only when the player is not playing, and sets the time text with
        // 00:00 for both values before updateMiniPlayer refreshes the rest.
        if (loadingView != null && !VideoPlayerManager.getInstance().isPlaying()) {
            loadingView.setVisibility(VISIBLE);
        }
        timeText.setText(App.appContext.getString(R.string.video_time_format, "00:00", "00:00"));
        updateMiniPlayer();
    }
}
