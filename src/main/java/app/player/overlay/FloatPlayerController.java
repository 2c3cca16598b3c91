/*
 * Draws the controls over the floating video window and turns taps into calls on the
 * VideoPlayerManager singleton: closing the player, pausing or resuming, resizing the window, and
 * returning to the full player at the current position. The window size is one of three widths,
 * each a multiple of a seventh of the screen width. A counter kept in AppSettings picks the size,
 * and the scale button advances it. The manager's state listener and sticky SpacerItem events from
 * EventBus drive the loading view. Touches on the video surface flip controlsVisible to show or
 * hide the four control views together.
 */
package app.player.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.items.SpacerItem;
import app.player2.VideoPlayerManager;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.DebugLog;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.widget.appfloat.AppFloatManager;
import com.lzf.easyfloat.widget.appfloat.FloatManager;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Controls for the floating player window. The constructor registers with EventBus.getDefault() and the
 * manager's state listener, and onDetachedFromWindow removes both.
 */
public class FloatPlayerController extends BaseVideoController {
    public static final String TAG = FloatPlayerController.class.getSimpleName();
    public ImageView playButton;
    public FrameLayout container;
    public View floatView, openPlayerButton;
    public ImageView scaleButton;
    public View loadingView;
    /**
     * Replaced from AppSettings in the constructor; only its value modulo 3 selects a size.
     */
    public int scaleMode = 1;
    /**
     * Kept in a field so that onDetachedFromWindow can remove the same instance it added.
     */
    public VideoView.OnStateChangeListener stateChangeListener =
            new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // Only prepared, buffering and buffered change the loading view; prepared also shows the
                    // controls.
                    switch (playState) {
                        case VideoView.STATE_PREPARED:
                            if (loadingView != null) {
                                loadingView.setVisibility(GONE);
                            }
                            setViewsVisible(true);
                            break;
                        case VideoView.STATE_BUFFERING:
                            if (loadingView != null) {
                                loadingView.setVisibility(VISIBLE);
                            }
                            break;
                        case VideoView.STATE_BUFFERED:
                            if (loadingView != null) {
                                loadingView.setVisibility(GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Field initializers, including windowManager and controlsVisible, run after super(context)
     * returns and before the rest of this body, so the listeners set up here can use them.
     */
    public FloatPlayerController(Context context, FrameLayout container) {
        super(context);
        this.container = container;
        floatView = findViewById(R.id.control_component_root);
        // Tapping the root view ends playback and removes the floating window with no follow-up
        // action.
        floatView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPlayerManager.getInstance().closePlayer();
                        VideoPlayerManager.getInstance().dismissFloatWindow(null);
                    }
                });
        playButton = findViewById(R.id.play);
        // The icon shows what the next tap will do: after pausing it becomes the play icon, and
        // after resuming it becomes the pause icon.
        playButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (VideoPlayerManager.getInstance().isPlaying()) {
                            VideoPlayerManager.getInstance().pausePlayback();
                            playButton.setImageResource(R.drawable.list_play_icon_white);
                        } else {
                            VideoPlayerManager.getInstance().resumePlayback();
                            playButton.setImageResource(R.drawable.list_pause_icon_white);
                        }
                    }
                });
        loadingView = findViewById(R.id.bottom_progress);

        DebugLog.logInfo(TAG, " getScreenWidth :: " + AppUtils.getScreenWidth() + " getScreenHeight: " + AppUtils.getScreenHeight());
        scaleButton = findViewById(R.id.scale_button);
        // The stored counter is read as is: a stored 4 gives 4 % 3 = 1, the middle size. A
        // negative stored value matches no case and leaves the container size from the layout.
        scaleMode = AppSettings.getFloatScale();
        // The container is sized to a fraction of the screen width with a 16:9-like ratio
        switch (scaleMode % 3) {

            // Integer division comes first: with a width of 1080, 1080 / 7 = 154, * 2 = 308, and
            // 308 * 0.562 = 173.096, stored as 173.
            case 0:
                container.getLayoutParams().width = AppUtils.getScreenWidth() / 7 * 2;
                container.getLayoutParams().height = (int) (container.getLayoutParams().width * 0.562f);
                scaleButton.setImageResource(R.drawable.float_minimum_icons);
                break;
            case 1:
                // A screen width of 1080 gives 154 * 4 = 616 wide and 616 * 0.562 = 346 high.
                container.getLayoutParams().width = AppUtils.getScreenWidth() / 7 * 4;
                container.getLayoutParams().height = (int) (container.getLayoutParams().width * 0.562f);
                scaleButton.setImageResource(R.drawable.float_small_icons);
                break;
            case 2:
                // A screen width of 1080 gives 154 * 6 = 924 wide and 519 high.
                container.getLayoutParams().width = AppUtils.getScreenWidth() / 7 * 6;
                container.getLayoutParams().height = (int) (container.getLayoutParams().width * 0.562f);
                scaleButton.setImageResource(R.drawable.float_large_icons);

                break;
        }
        scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is advanced and saved before the size is chosen, so the next
                // controller built opens at the same size.
                scaleMode++;
                int scaleId = scaleMode % 3;
                DebugLog.logInfo(TAG, "result scaleId :" + scaleId);
                AppSettings.setFloatScale(scaleMode);

                switch (scaleId) {
                    case 0:
                        container.getLayoutParams().width = AppUtils.getScreenWidth() / 7 * 2;
                        container.getLayoutParams().height = (int) (container.getLayoutParams().width * 0.562f);
                        scaleButton.setImageResource(R.drawable.float_minimum_icons);
                        break;
                    case 1:
                        container.getLayoutParams().width = AppUtils.getScreenWidth() / 7 * 4;
                        container.getLayoutParams().height = (int) (container.getLayoutParams().width * 0.562f);
                        scaleButton.setImageResource(R.drawable.float_small_icons);
                        break;
                    case 2:
                        container.getLayoutParams().width = AppUtils.getScreenWidth() / 7 * 6;
                        container.getLayoutParams().height = (int) (container.getLayoutParams().width * 0.562f);
                        scaleButton.setImageResource(R.drawable.float_large_icons);
                        break;
                    // Reached only for a negative counter, and it returns before the floating
                    // window is resized.
                    default:
                        return;
                }
                // Resize the floating window to the new container size
                AppFloatManager appFloatManager = FloatManager.INSTANCE.getAppFloatManager(null);
                // Without a float manager only the container params change, and the window keeps
                // its old size.
                if (appFloatManager == null) return;
                appFloatManager.params.width = container.getLayoutParams().width;
                appFloatManager.params.height = container.getLayoutParams().height;
                // The window takes its size from the float manager's params, so the container size
                // is copied there and pushed through the WindowManager before it takes effect.
                windowManager.updateViewLayout(EasyFloat.getAppFloatView(), appFloatManager.params);
            }
        });
        openPlayerButton = findViewById(R.id.back);
        openPlayerButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reopening the full player is passed as a callback to dismissFloatWindow,
                        // so the queue, video and position are read when the callback runs, not
                        // when the button is tapped.
                        VideoPlayerManager.getInstance().dismissFloatWindow(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<VideoBean> queue = VideoPlayerManager.getInstance().getQueue();
                                VideoBean ytVideo = VideoPlayerManager.getInstance().getCurrentVideo();
                                // A YVideoBean reopens as a single video; any other bean reopens
                                // inside a playlist.
                                if (ytVideo instanceof YVideoBean) {
                                    VideoPlayerActivity.startVideo(ytVideo, VideoPlayerManager.getInstance().getCurrentPosition());
                                } else {
                                    // With no queue, a one-item queue is built from the current
                                    // video; with no current video, nothing is opened.
                                    if (queue == null || ytVideo == null) {
                                        if (ytVideo == null) return;
                                        queue = new ArrayList<VideoBean>();
                                        queue.add(ytVideo);
                                    }
                                    VideoPlayerActivity.startPlaylistAt(queue, ytVideo, VideoPlayerManager.getInstance().getCurrentPosition());
                                }
                            }
                        });
                    }
                });

        findViewById(R.id.surface_container)
                .setOnTouchListener(
                        new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                // The old value is applied before it is flipped. It starts false,
                                // so the first touch hides the controls and the second shows them
                                // again. Returning false leaves the touch unconsumed.
                                onVisibilityChanged(controlsVisible, null);
                                controlsVisible = !controlsVisible;
                                return false;
                            }
                        });

        // Paired with EventBus.getDefault().unregister(this) in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        VideoPlayerManager.getInstance().addStateChangeListener(stateChangeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.float_video_player_controller;
    }

    /**
     * Switches the four control views together; the loading view is handled separately by the
     * state listener and the loading methods.
     */
    public final void setViewsVisible(boolean value) {
        if (value) {
            playButton.setVisibility(View.VISIBLE);
            floatView.setVisibility(View.VISIBLE);
            openPlayerButton.setVisibility(View.VISIBLE);
            scaleButton.setVisibility(View.VISIBLE);
        } else {
            scaleButton.setVisibility(View.GONE);
            openPlayerButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Removing the listener stops the manager singleton from calling into a controller that is
        // no longer attached.
        VideoPlayerManager.getInstance().removeStateChangeListener(stateChangeListener);
    }

    public boolean controlsVisible = false;
    /**
     * Obtained from the application context, so it does not depend on the context passed to the
     * constructor; the scale button uses it to resize the window.
     */
    public WindowManager windowManager = ContextCompat.getSystemService(App.appContext, WindowManager.class);

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        DebugLog.logInfo(TAG, "onVisibilityChanged isVisible " + isVisible);
        setViewsVisible(isVisible);
    }

    @Override
    public void showLoading(String message) {
        // The loading view is hidden again by the state listener on the prepared or buffered
        // state, not here.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With sticky delivery, the last SpacerItem posted can arrive as soon as the constructor
     * registers, on the main thread; the event's contents are not read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUI(SpacerItem locationEvent) {
        // Drops events that arrive while the controller has no window, which can happen with the
        // sticky event delivered during construction.
        if (!isAttachedToWindow()) return;
        // Only shows the loading view, and only while the manager reports that nothing is playing;
        // it never hides it.
        if (loadingView != null && !VideoPlayerManager.getInstance().isPlaying()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
