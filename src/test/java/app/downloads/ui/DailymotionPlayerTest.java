/*
 * A Robolectric test that drives the Dailymotion player screen from start to end. It starts
 * VideoPlayerActivity with a video and waits for the web player's duration and the related list.
 * Then it plays a related row, toggles full screen with a double tap, pops the video out to a
 * floating EasyFloat window and reopens the screen from it. The helpers find a shown view by its
 * text, build the next started activity and send taps. tearDown dismisses the float and stops
 * AppHost after each test.
 */
package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppSettings;
import app.util.AppUtils;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.lzf.easyfloat.EasyFloat;
import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Dailymotion player with its web player, related list, full screen and pop-out. */
@RunWith(RobolectricTestRunner.class)
public class DailymotionPlayerTest {
    @After
    public void tearDown() {
        // The floating window is app-level and stays after the activity finishes, so it is
        // dismissed here.
        EasyFloat.dismissAppFloat();
        AppHost.stop();
    }

    /** The shown view with this text, or null. */
    static TextView text(View root, String s) {
        // Hidden subtrees are skipped, so a view matches only when it and each ancestor up to root
        // are visible.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = text(((ViewGroup) root).getChildAt(i), s);
                if (v != null) return v;
            }
        }
        return null;
    }

    static Activity open() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must carry type 1002, both after startDownloadedVideo and after the
        // open-full button.
        assertEquals(1002, intent.getIntExtra("type", 0));
        Activity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        AppHost.idle(100);
        return activity;
    }

    static void tap(View view, long time) {
        // A down and an up 10 ms apart at (10, 10) make one tap; two taps 100 ms apart make the
        // double tap used below.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void dailymotionPlayer() throws Exception {
        AppHost.start();
        DMVideoBean video = new DMVideoBean();
        video.id = "x7a1b2c";
        video.name = "Sunrise over the Alps in 4K";
        VideoPlayerActivity.startDownloadedVideo(video, 0);
        Activity player = open();
        PlayerWebView web = player.findViewById(R.id.player_view);
        ProgressBar progress = player.findViewById(R.id.progress_bar);
        View list = player.findViewById(R.id.recycler_view);
        // apiready hides the container; once the duration (95 s) is known, "playing" hides the overlay.
        assertEquals(View.GONE, player.findViewById(R.id.player_container).getVisibility());
        waitFor(() -> web.getDuration() == 95);
        assertEquals(View.GONE, player.findViewById(R.id.overlay_view).getVisibility());
        // The progress maximum is the duration in milliseconds: 95 s gives 95000.
        assertEquals(95000, progress.getMax());
        AppHost.idle(2000);
        // After 2,000 ms of idling, progress must have moved at least that far.
        assertTrue(progress.getProgress() >= 2000);
        waitFor(() -> text(list, "Night sky timelapse") != null);
        assertNotNull(text(list, "Street food tour of Bangkok"));

        // A related row plays in place and brings its own related list.
        View row = text(list, "Ocean waves for sleep");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The new 600-second duration shows that the related video replaced the first one.
        waitFor(() -> web.getDuration() == 600);
        waitFor(() -> text(list, "Sunrise over the Alps in 4K") != null);
        // Progress restarts for the new video; any value under 1,000 ms divides to 0.
        assertEquals(0, progress.getProgress() / 1000);

        // A double tap on the player asks for full screen; back leaves it.
        long now = SystemClock.uptimeMillis();
        tap(web, now);
        tap(web, now + 100);
        AppHost.idle(100);
        // Full screen makes the web player as tall as the screen.
        assertEquals(AppUtils.getScreenHeight(), web.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        player.onBackPressed();
        // Back restores the normal height, the screen width times 0.562.
        assertEquals((int) (AppUtils.getScreenWidth() * 0.562f), web.getLayoutParams().height);

        // Pop-out: the screen closes and the floating web player goes on at the position, in the
        // size saved after four size taps (4 % 3 = 1: 4/7 of the screen width).
        AppSettings.setFloatScale(4);
        // Three seconds of play before the pop-out give the floating player a position to continue
        // from.
        AppHost.idle(3000);
        View popOut = list.findViewById(R.id.btn_add_list);
        popOut.performClick();
        assertTrue(player.isFinishing());
        View window = EasyFloat.getAppFloatView();
        // The width is computed in integer steps: on a 1,080-pixel-wide screen, 1080 / 7 = 154,
        // and 154 times 4 = 616.
        assertEquals(AppUtils.getScreenWidth() / 7 * 4, window.findViewById(R.id.ff_fl_main).getLayoutParams().width);
        PlayerWebView floating = window.findViewById(R.id.ff_main);
        waitFor(() -> floating.getDuration() == 600);
        // The floating player goes on from the screen's position, at least 3,000 ms in.
        assertTrue(floating.getPosition() >= 3000);
        AppHost.idle(2000);
        long position = floating.getPosition();

        // "Open full" returns to the screen at the position.
        window.findViewById(R.id.open_full_button).performClick();
        // Opening the full screen closes the floating window.
        assertNull(EasyFloat.getAppFloatView());
        AppHost.idle(600);
        player = open();
        assertEquals("x7d3e4f", VideoPlayerActivity.currentDmVideo.id);
        // The seek time handed to the screen is the floating player's last read position.
        assertEquals(position, player.getIntent().getLongExtra("seektime", 0));
        PlayerWebView full = player.findViewById(R.id.player_view);
        waitFor(() -> full.getDuration() == 600);
        // Playback resumes at or after that position.
        assertTrue(full.getPosition() >= position);
    }
}
