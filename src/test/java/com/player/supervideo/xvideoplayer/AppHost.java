package com.player.supervideo.xvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.player2.VideoPlayerManager;
import app.util.DailymotionApi;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.player.supervideo.xvideoplayer.core.MainVideoPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import sites.StandInServer;

import androidx.appcompat.app.AppCompatDelegate;

import org.schabi.newpipe.extractor.NewPipe;

/**
 * The host's part of running the app under Robolectric: the player service's binder for
 * bindService (with the player manager bound to it), media info for the simulated MediaPlayer, the
 * overlay permission, and the stand-in video sites with the app's host settings pointed at them.
 */
public final class AppHost {
    public static StandInServer server;

    public static void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        MainVideoPlayer service = Robolectric.setupService(MainVideoPlayer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainVideoPlayer.class), service.onBind(null));
        // The manager is a static singleton that outlives each test's Application: as in a fresh
        // process, no earlier screen's listeners and no old binder; bind it to this service.
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        manager.listeners.clear();
        manager.playerBinder = null;
        manager.bindPlayerService();
        // Likewise the night-mode delegate's list of live activities.
        AppCompatDelegate.active.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        server = new StandInServer();
        String base = server.start();
        DailymotionApi.host = base;
        PlayerWebView.apiHost = base;
        NewPipe.baseUrl = base;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** The video sites go down: requests to them fail from now on. */
    public static void siteDown() {
        stop();
        server = null;
    }

    /** Runs the main looper for the given time, then waits for background answers. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper and lets background answers come in until done holds (at most 5 s). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("nothing came in 5 s");
    }

    /** A pull down far enough to refresh. */
    public static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 2000, 0));
    }
}
