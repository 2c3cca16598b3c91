/*
 * Robolectric tests of the video players as the user reaches them: the full-screen
 * VideoPlayerActivity with a local playlist or an online video, the floating window, background
 * play with its notification and main-screen bar, the recently played card, and VideoPlaylist's
 * queue rules. A test starts playback through a static VideoPlayerActivity method, then open()
 * builds the activity from the intent the app recorded as started. The VideoPlayerManager
 * singleton holds the playback state that the tests assert on. setUp creates the three clip files
 * before AppHost starts; tearDown dismisses any floating window and stops AppHost. Two tests swap
 * the manager's stream resolver for one they control and put the original back at the end.
 */
package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.items.VideoItemWrapper;
import app.player.model.PlayRecord;
import app.player.overlay.FloatPlayerController;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.CacheStore;
import app.util.MainHandler;

import com.lzf.easyfloat.EasyFloat;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.core.MainVideoPlayer;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;
import com.player.supervideo.xvideoplayer.ui.widget.MiniBGPlayView;
import com.player.supervideo.xvideoplayer.ui.widget.RecentPlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.greenrobot.eventbus.EventBus;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/** The players as the user reaches them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    App app;
    VideoPlayerManager manager;
    /**
     * Controller of the last activity open() built; tests destroy it to end that screen for good.
     */
    ActivityController<VideoPlayerActivity> last;
    /**
     * JUnit makes a new instance for each test, so every test gets fresh beans and a fresh,
     * mutable list.
     */
    VideoBean a = local("a"), b = local("b"), c = local("c");
    ArrayList<VideoBean> list = new ArrayList<>(Arrays.asList(a, b, c));

    @Before
    public void setUp() throws Exception {
        for (VideoBean v : list) {
            // The clip paths must name real files; createNewFile leaves a file that already exists
            // untouched.
            new File(v.path).createNewFile();
        }
        app = (App) RuntimeEnvironment.getApplication();
        AppHost.start();
        manager = VideoPlayerManager.getInstance();
        AppHost.idle(10);
    }

    @After
    public void tearDown() {
        EasyFloat.dismissAppFloat();
        AppHost.stop();
    }

    /**
     * Each clip is 60000 ms long. That gives the "01:00" the background bar and the card show, and
     * the 61000 ms idle below outlasts it.
     */
    static VideoBean local(String id) {
        VideoBean v = new VideoBean();
        v.id = id;
        v.name = "Clip " + id;
        v.path = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".mp4").getPath();
        v.duration = 60000;
        return v;
    }

    /** Builds the activity that the app just started. */
    Activity open() {
        // Each call takes the next recorded start, so every start call in a test must be matched
        // by exactly one open().
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        last = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        AppHost.idle(100);
        return last.get();
    }

    /**
     * Depth-first, parent before children. A view that isn't VISIBLE can't match, but its children
     * are still searched; the first match wins, and no match returns null.
     */
    static View find(View root, Predicate<View> p) {
        if (root.getVisibility() == View.VISIBLE && p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    static TextView text(View root, String s) {
        return (TextView) find(root, v -> v instanceof TextView && s.equals(((TextView) v).getText().toString()));
    }

    /** The name of the video's row in the player's list. */
    static TextView row(Activity player, String name) {
        // Searches only the list's subtree, matching the video_name id and the exact text.
        return (TextView) find(player.findViewById(R.id.recycler_view),
                v -> v.getId() == R.id.video_name && name.equals(((TextView) v).getText().toString()));
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(activity.findViewById(id).performClick());
        AppHost.idle(100);
    }

    @Test
    public void localPlaylistPlayer() {
        PlaylistListDao.addPlaylist("p1", "Favs");
        VideoPlayerActivity.startPlaylist(list, b);
        Activity player = open();
        assertSame(b, manager.getCurrentVideo());
        assertTrue(manager.isPlaying());
        assertEquals("Clip b", ((TextView) player.findViewById(R.id.vc_title)).getText().toString());
        int accent = app.getColor(R.color.colorAccent);
        // The accent color marks the row of the current video and only that row.
        assertEquals(accent, row(player, "Clip b").getCurrentTextColor());
        assertFalse(accent == row(player, "Clip a").getCurrentTextColor());

        click(player, R.id.vc_next);
        assertSame(c, manager.getCurrentVideo());
        assertTrue(manager.isPlaying());
        assertEquals(accent, row(player, "Clip c").getCurrentTextColor());
        // At the last video next is disabled; two steps back from c reach a, where previous is
        // disabled.
        assertFalse(player.findViewById(R.id.vc_next).isEnabled());
        click(player, R.id.vc_prev);
        click(player, R.id.vc_prev);
        assertSame(a, manager.getCurrentVideo());
        assertFalse(player.findViewById(R.id.vc_prev).isEnabled());

        // A second open builds a new view that takes the old one's listeners: the end of the
        // video still moves on by exactly one.
        click(player, R.id.vc_play);
        VideoPlayerActivity.startPlaylist(list, a);
        player = open();
        // Idles past a's 60000 ms, so a ends. Landing on b rather than c shows that the end moved
        // the queue exactly once.
        AppHost.idle(61000);
        assertSame(b, manager.getCurrentVideo());
        assertTrue(manager.isPlaying());

        // Add to playlist from the list's header.
        assertTrue(find(root(player), v -> v.getId() == R.id.action_add_playlist).performClick());
        AppHost.idle(100);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Favs").performClick());
        waitFor(() -> !PlaylistDao.getPlaylistVideos("p1").isEmpty());
        assertEquals("b", PlaylistDao.getPlaylistVideos("p1").get(0).id);

        // The float button hands the video to the floating window and closes the screen.
        click(player, R.id.vc_float);
        assertTrue(manager.isFloatVideoMode());
        assertTrue(player.isFinishing());
        assertNotNull(find(EasyFloat.getAppFloatView(), v -> v instanceof FloatPlayerController));
        assertTrue(manager.isPlaying());
    }

    @Test
    public void queueRules() {
        VideoPlaylist queue = new VideoPlaylist();
        // Starts at index 1 (b). Moving past either end returns the end video again instead of
        // failing.
        queue.loadVideos(list, 1);
        assertSame(c, queue.moveToNext());
        assertFalse(queue.hasNext());
        assertSame(c, queue.moveToNext());
        assertSame(b, queue.moveToPrevious());
        assertSame(a, queue.moveToPrevious());
        assertFalse(queue.hasPrevious());
        assertSame(a, queue.moveToPrevious());
        // A load with index -1 leaves the three videos in place.
        queue.loadVideos(new ArrayList<>(Arrays.asList(c)), -1);
        assertEquals(3, queue.getVideoCount());
        // An online queue (a YVideoBean first) always moves on to its first item.
        YVideoBean y1 = new YVideoBean(), y2 = new YVideoBean();
        queue.loadVideosWithCurrent(new ArrayList<>(Arrays.asList(y1, y2)), b);
        assertSame(b, queue.getCurrentVideo());
        assertTrue(queue.hasNext());
        assertSame(y1, queue.moveToNext());
        assertSame(y1, queue.moveToNext());
        assertEquals(0, queue.getIndex());
        // Beans with the same id are one video, in a hash set as in the list.
        VideoBean renamed = local("a");
        renamed.name = "Renamed";
        assertEquals(1, new HashSet<>(Arrays.asList(a, renamed)).size());
    }

    @Test
    public void floatingPlayer() {
        VideoPlayerActivity.startPlaylist(list, a);
        Activity player = open();
        click(player, R.id.vc_float);
        View window = EasyFloat.getAppFloatView();
        View container = window.findViewById(R.id.videoContainer);
        int width = AppUtils.getScreenWidth();
        // The width is divided before it is multiplied. For a 1080 px screen this gives 1080 / 7 =
        // 154, then 154 × 4 = 616, not 617.
        assertEquals(width / 7 * 4, container.getLayoutParams().width);
        assertTrue(manager.isPlaying());

        window.findViewById(R.id.play).performClick();
        AppHost.idle(100);
        assertTrue(manager.isPaused());
        window.findViewById(R.id.play).performClick();
        AppHost.idle(100);
        assertTrue(manager.isPlaying());

        // Size taps cycle 6/7, 2/7, 4/7 of the screen width, saving a growing count.
        int[] sevenths = {6, 2, 4};
        for (int tap = 0; tap < 3; tap++) {
            window.findViewById(R.id.scale_button).performClick();
            assertEquals(width / 7 * sevenths[tap], container.getLayoutParams().width);
            assertEquals(width / 7 * sevenths[tap], EasyFloat.getAppFloatView().getLayoutParams().width);
        }
        // Three taps left the count at 4. Under the existing modulo rule, remainders 2, 0 and 1
        // give 6/7, 2/7 and 4/7, matching the taps above.
        assertEquals(4, AppSettings.getFloatScale());

        // Back to full screen: the float closes and the player opens at the position.
        AppHost.idle(5000);
        window.findViewById(R.id.back).performClick();
        AppHost.idle(100);
        assertNull(EasyFloat.getAppFloatView());
        Intent intent = shadowOf(app).getNextStartedActivity();
        long seek = intent.getLongExtra("seektime", 0);
        assertTrue(seek >= 5000);
        // Built by hand rather than by open(), since the intent was already taken to read its
        // extra.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        AppHost.idle(100);
        assertSame(a, manager.getCurrentVideo());
        assertTrue(manager.isPlaying());
        assertTrue(manager.getCurrentPosition() >= seek);

        // Reopened after three taps, the float takes the saved size (4 % 3 = 1: 4/7); then close.
        click(player, R.id.vc_float);
        window = EasyFloat.getAppFloatView();
        assertEquals(width / 7 * 4, window.findViewById(R.id.videoContainer).getLayoutParams().width);
        // A tap on the control root closes the float. The manager then leaves float mode and the
        // binder holds no view.
        window.findViewById(R.id.control_component_root).performClick();
        AppHost.idle(100);
        assertNull(EasyFloat.getAppFloatView());
        assertFalse(manager.isFloatVideoMode());
        assertNull(manager.playerBinder.getVideoView());
    }

    /** The URL the player view was given (the stand-in keeps it in mUrl). */
    String playedUrl() throws Exception {
        // getDeclaredField sees only fields declared on that exact class, so mUrl must be declared
        // on VideoView itself.
        java.lang.reflect.Field url = com.dueeeke.videoplayer.player.VideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(manager.playerBinder.getVideoView());
    }

    @Test
    public void onlinePlayer() throws Exception {
        // Committed before loadFlags reads it, the same order start() uses in the search tests.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flag_a", true).commit();
        PlayerConfig.loadFlags();
        YVideoBean y = new YVideoBean();
        y.id = "x7a1b2c";
        y.name = "Sunrise over the Alps in 4K";
        y.yurl = NewPipe.baseUrl + "/watch?v=x7a1b2c";
        VideoPlayerActivity.startVideo(y, 0);
        Activity player = open();
        waitFor(() -> manager.isPlaying());
        AppHost.idle(100);
        // Two video streams: the second (360p) plays; the queue is the related videos.
        assertTrue(playedUrl().endsWith("/stream/x7a1b2c/360p.mp4"));
        assertEquals(3, manager.getQueue().size());
        View list = player.findViewById(R.id.lv_videos);
        assertNotNull(text(list, "Ocean waves for sleep"));
        assertNotNull(text(list, "Night sky timelapse"));
        // Online videos show a download button, and each related row carries an fl_download view.
        assertEquals(View.VISIBLE, player.findViewById(R.id.vc_download).getVisibility());
        assertNotNull(find(list, v -> v.getId() == R.id.fl_download));
        CacheStore cache = CacheStore.getInstance(app);
        // The related list is cached under the watch URL with three entries. It is polled because
        // it fills after playback starts.
        waitFor(() -> cache.get(y.yurl) instanceof ArrayList);
        assertEquals(3, ((ArrayList<?>) cache.get(y.yurl)).size());

        // Retry resolves again and plays again.
        player.findViewById(R.id.vc_retry).performClick();
        // Right after the tap the view reports state 1, before the new lookup ends; it then plays
        // again.
        assertEquals(1, manager.playerBinder.getVideoView().getCurrentPlayState());
        waitFor(() -> manager.isPlaying());

        // The next open shows the cached list even when the site can't be reached.
        player.finish();
        last.destroy();
        // Loopback port 1 makes every request fail. The related list still comes from the cache
        // entry at y.yurl, while the view ends in state -1, the same state streamChoiceByCount
        // sees when no stream exists.
        NewPipe.baseUrl = "http://127.0.0.1:1";
        VideoPlayerActivity.startVideo(y, 0);
        player = open();
        View cached = player.findViewById(R.id.lv_videos);
        waitFor(() -> text(cached, "Ocean waves for sleep") != null);
        waitFor(() -> manager.playerBinder.getVideoView().getCurrentPlayState() == -1);
    }

    @Test
    public void streamChoiceByCount() throws Exception {
        VideoPlayerActivity.startPlaylist(list, a);
        open();
        PlaybackCallback site = manager.streamResolver;
        // An array so the anonymous resolver can read a value the loop changes.
        int[] count = {0};
        manager.setStreamResolver(new PlaybackCallback() {
            @Override
            public void resolve(String url, ResultListener listener) {
                StreamInfo info = new StreamInfo(0, "v", url, url, "v");
                for (int i = 0; i < count[0]; i++) info.videoStreams.add(new VideoStream(a.path + i, "MPEG-4", i + "p"));
                listener.onResult(info);
            }

            @Override
            public void cancel() {
            }
        });
        YVideoBean y = new YVideoBean();
        y.id = "y";
        y.yurl = "y";
        ArrayList<VideoBean> queue = new ArrayList<>(Arrays.asList(y));
        // The chosen index is n - 1 capped at 2. Three streams play a.path + 2, two play a.path +
        // 1 and one plays a.path + 0; zero streams leave the view in state -1.
        for (int n = 3; n >= 1; n--) {
            count[0] = n;
            manager.playPlaylist(queue, y, 0);
            assertEquals(a.path + (n >= 3 ? 2 : n - 1), playedUrl());
        }
        count[0] = 0;
        manager.playPlaylist(queue, y, 0);
        assertEquals(-1, manager.playerBinder.getVideoView().getCurrentPlayState());
        // The manager is a singleton, so the original resolver is put back.
        manager.setStreamResolver(site);
    }

    @Test
    public void resolveEndsAfterClose() {
        VideoPlayerActivity.startPlaylist(list, a);
        open();
        PlaybackCallback site = manager.streamResolver;
        ArrayList<PlaybackCallback.ResultListener> pending = new ArrayList<>();
        manager.setStreamResolver(new PlaybackCallback() {
            @Override
            public void resolve(String url, ResultListener listener) {
                // Never answers, so every lookup stays open until the test delivers its result.
                pending.add(listener);
            }

            @Override
            public void cancel() {
            }
        });
        YVideoBean y = new YVideoBean(), z = new YVideoBean();
        y.id = y.yurl = "y";
        z.id = z.yurl = "z";
        ArrayList<VideoBean> queue = new ArrayList<>(Arrays.asList(y, z));
        manager.playPlaylist(queue, y, 0);
        manager.playNextVideo();
        manager.playPreviousVideo();
        manager.retryResolve();
        manager.playVideo(null, new FrameLayout(app), queue, y, 0);
        // Each of the five calls above started its own lookup.
        assertEquals(5, pending.size());
        // The player closes before the lookups end: each of them ends with nothing to show.
        manager.closePlayer();
        for (PlaybackCallback.ResultListener listener : pending) listener.onResult(null);
        // Null results arriving after closePlayer must not bring a view back.
        assertNull(manager.playerBinder.getVideoView());
        manager.setStreamResolver(site);
    }

    @Test
    public void backgroundPlay() {
        VideoPlayerActivity.startPlaylist(list, a);
        Activity player = open();
        click(player, R.id.vc_background);
        // The background button finishes the screen; destroying it ends the activity while the
        // manager keeps playing in background mode and posts notification 123789.
        assertTrue(player.isFinishing());
        last.destroy();
        assertTrue(manager.isBackgroundPlayMode());
        assertTrue(manager.isPlaying());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(123789);
        assertNotNull(notification);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = home.get();
        AppHost.idle(100);
        // A new main screen shows a MiniBGPlayView bar for the video playing in the background.
        View bar = find(root(main), v -> v instanceof MiniBGPlayView);
        assertNotNull(bar);
        assertEquals("Clip a", ((TextView) bar.findViewById(R.id.titleText)).getText().toString());
        TextView time = bar.findViewById(R.id.timeText);
        // The text reads "position / 01:00"; waiting until the position leaves 00:00 shows the
        // bar's timer runs.
        waitFor(() -> time.getText().toString().endsWith("/ 01:00") && !time.getText().toString().startsWith("00:00"));
        bar.findViewById(R.id.playButton).performClick();
        AppHost.idle(100);
        assertTrue(manager.isPaused());
        String paused = time.getText().toString();
        bar.findViewById(R.id.playButton).performClick();
        AppHost.idle(100);
        assertTrue(manager.isPlaying());
        // After resuming, the text moves on from the paused value, so the timer restarted.
        waitFor(() -> !time.getText().toString().equals(paused));
        bar.findViewById(R.id.nextButton).performClick();
        AppHost.idle(100);
        assertSame(b, manager.getCurrentVideo());

        // The notification's buttons send actions the service's receiver can't match (its
        // actions are hidden strings): "next" from the notification changes nothing.
        for (Notification.Action action : notification.actions) {
            if ("player.MainPlayer.ACTION_PLAY_NEXT".equals(shadowOf(action.actionIntent).getSavedIntent().getAction())) {
                app.sendBroadcast(shadowOf(action.actionIntent).getSavedIntent());
            }
        }
        AppHost.idle(100);
        assertSame(b, manager.getCurrentVideo());

        // Closing hides the bar, leaves background mode and removes notification 123789.
        bar.findViewById(R.id.closeButton).performClick();
        AppHost.idle(100);
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(manager.isBackgroundPlayMode());
        assertNull(shadowOf(notifications).getNotification(123789));

        // Background play after a close puts the service in the foreground again.
        VideoPlayerActivity.startPlaylist(list, a);
        click(open(), R.id.vc_background);
        last.destroy();
        // A second background play after the close gives the service a foreground notification
        // again.
        assertNotNull(shadowOf((MainVideoPlayer) manager.playerBinder.getService()).getLastForegroundNotification());

        // Leaving the main screen releases the bar's timer, but not other work queued on the main thread.
        boolean[] ran = {false};
        // Posted for 600 ms. Destroying the main screen must remove only the bar's callbacks, and
        // the 1000 ms idle outlasts the delay, so this runnable still runs.
        MainHandler.instance.postDelayed(() -> ran[0] = true, 600);
        home.pause().stop().destroy();
        AppHost.idle(1000);
        assertTrue(ran[0]);
    }

    @Test
    public void recentlyPlayedCard() throws Exception {
        // Local and online videos, each played for 20 s and left: the card of a new main screen,
        // read from the stored record, plays the video again from there.
        VideoPlayerActivity.startPlaylist(list, a);
        resumeFromCard("Clip a");
        assertEquals("a", manager.getCurrentVideo().id);

        YVideoBean y = new YVideoBean();
        y.id = "x7a1b2c";
        y.name = "Sunrise over the Alps in 4K";
        y.yurl = NewPipe.baseUrl + "/watch?v=x7a1b2c";
        VideoPlayerActivity.startVideo(y, 0);
        View card = resumeFromCard(y.name);
        assertTrue(playedUrl().endsWith("/stream/x7a1b2c/360p.mp4"));
        // A record with no video hides the card, as a stored one does.
        EventBus.getDefault().post(new VideoItemWrapper(new PlayRecord()));
        // Checked with no idle after the post.
        assertEquals(View.GONE, card.getVisibility());
    }

    /**
     * Plays 20 s, leaves the screen, then builds a new main screen and checks its card. The card
     * reads 00:20 of 01:00, that is 20000 of 60000 ms. Clicking it starts the player again, and
     * the second open() takes that start. The position must be in [20000, 21000), so play resumed
     * at the stored point. The card is returned for further checks.
     */
    View resumeFromCard(String name) {
        Activity player = open();
        waitFor(() -> manager.isPlaying());
        AppHost.idle(20000);
        // The button is clicked before the screen is finished and destroyed.
        click(player, R.id.vc_play);
        player.finish();
        last.destroy();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(100);
        View card = find(root(main), v -> v instanceof RecentPlayView);
        assertEquals(name, ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("00:20 / 01:00", ((TextView) card.findViewById(R.id.info)).getText().toString());
        card.performClick();
        AppHost.idle(100);
        open();
        waitFor(() -> manager.isPlaying());
        long position = manager.getCurrentPosition();
        assertTrue(position >= 20000 && position < 21000);
        return card;
    }
}
