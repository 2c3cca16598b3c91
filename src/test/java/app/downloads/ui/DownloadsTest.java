/*
 * Drives the download history screen through Robolectric: task() writes download-table rows with a
 * chosen status code and a 1 KB file, history() opens the screen from the playlists tab, and
 * more() with the shared menuClick() and confirm() helpers acts on each row. The tests check row
 * order, which menu items each status offers, the status text and progress per code, a full
 * download started from the online player's stream picker, and the content provider's batch rules.
 * The static app from PlaylistsTest is shared, so setUp must assign it before any helper that
 * writes files runs.
 */
package app.downloads.ui;

import static app.downloads.ui.PlaylistsTest.app;
import static app.downloads.ui.PlaylistsTest.confirm;
import static app.downloads.ui.PlaylistsTest.menuClick;
import static app.downloads.ui.PlaylistsTest.text;
import static app.downloads.ui.PlaylistsTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.CacheRepository;
import app.database.CacheTable;
import app.database.DownloadDao;
import app.database.DownloadTable;
import app.player.ui.fragment.VideoDetailFragment;
import app.player2.PlayerConfig;
import app.player.model.LocalVideo;
import app.search.VideoSearch;
import app.util.HistoryRecorder;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.schabi.newpipe.extractor.NewPipe;

/** The history screen and a download, with the status codes the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Before
    public void setUp() throws Exception {
        // Starts the app host before the application is read, and tearDown stops it, so each test
        // begins with empty tables.
        AppHost.start();
        // Assigns the static field imported from PlaylistsTest, which video() and menuClick() use
        // to reach files and strings.
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void historyScreen() throws Exception {
        // The third argument is the status code: by the expectations below, 2 is running, -1
        // failed and -2 paused.
        LocalVideo running = task(21, "Running one", 2, 0);
        LocalVideo failed = task(22, "Failed one", -1, 0);
        LocalVideo paused = task(23, "Paused one", -2, 0);
        LocalVideo done = new LocalVideo();
        done.videoBean = video("77", "Finished one");
        // The finished video goes into the cache table, not the download table, so it is listed
        // after every task row.
        CacheRepository.insertVideo(app, done);

        RecyclerView rows = history();
        // Task rows come newest first: ids 21, 22 and 23 were added in that order and show as 23,
        // 22, 21, followed by the finished row.
        waitFor(() -> names(rows).equals(List.of("Paused one", "Failed one", "Running one", "Finished one")));
        // One observer for each table while the screen shows.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(DownloadTable.CONTENT_URI).size());
        // A count other than one would mean the screen registered twice or not at all, and the
        // list would refresh wrongly or never.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(CacheTable.CONTENT_URI).size());

        // Paused: resume is offered (not "delete from history") and finishes the download.
        Menu menu = more(rows.getChildAt(0));
        // The menu is read before any click because menuClick() skips items that are not visible.
        assertTrue(menu.findItem(R.id.resume).isVisible());
        assertFalse(menu.findItem(R.id.delete_play_history).isVisible());
        menuClick(R.string.resume);
        // The resumed task leaves the task rows and is listed last, after the finished row that
        // was already there.
        waitFor(() -> names(rows).equals(List.of("Failed one", "Running one", "Finished one", "Paused one")));
        // The resumed file ends at 95 KB, which is the size of the downloaded stream, not the 1 KB
        // partial file that task() wrote.
        assertEquals(95 * 1024, new File(paused.videoBean.path).length());

        // Failed: "delete file" asks, then drops the row and the file.
        more(rows.getChildAt(0));
        menuClick(R.string.delete_file);
        // Nothing is removed until the confirmation dialog's positive button is pressed.
        confirm();
        waitFor(() -> names(rows).equals(List.of("Running one", "Finished one", "Paused one")));
        assertFalse(new File(failed.videoBean.path).exists());

        // Running: "delete from history" drops the row and keeps the file.
        menu = more(rows.getChildAt(0));
        assertFalse(menu.findItem(R.id.resume).isVisible());
        menuClick(R.string.delete_play_history);
        waitFor(() -> names(rows).equals(List.of("Finished one", "Paused one")));
        // The download table is empty because the paused task finished, the failed one was deleted
        // and the running one was removed from history.
        assertTrue(DownloadDao.queryDownloads().isEmpty());
        // Deleting from history removes only the row, so the partial file written by video() is
        // still on disk.
        assertTrue(new File(running.videoBean.path).exists());

        // A finished row plays the history from it; its menu deletes it.
        rows.getChildAt(0).performClick();
        // The started activity is polled because the click opens the player asynchronously.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Finished one", VideoPlayerActivity.currentVideo.name);
        // The player's playlist holds the two finished rows, Finished one and Paused one, which
        // make up the whole history.
        assertEquals(2, VideoPlayerActivity.playlist.size());
        rows.getChildAt(0).findViewById(R.id.download_more).performClick();
        menuClick(R.string.delete_file);
        confirm();
        waitFor(() -> names(rows).equals(List.of("Paused one")));
        assertFalse(new File(done.videoBean.path).exists());
    }

    @Test
    public void statusCodes() throws Exception {
        // Each status code is paired by position with the text expected in status[i]; the two 2s
        // are told apart by speed, where task 4 gets 300 and task 5 gets 0.
        int[] codes = {-2, 6, 0, -1, 2, 2};
        // Rows are inserted in reverse, from Task 5 down to Task 0, so with newest first the
        // screen lists Task 0 at the top.
        for (int i = codes.length - 1; i >= 0; i--) {
            task(30 + i, "Task " + i, codes[i], i == 4 ? 300 : 0);
        }
        RecyclerView rows = history();
        waitFor(() -> rows.getChildCount() == codes.length);
        String[] status = {app.getString(R.string.click_to_continue), app.getString(R.string.error),
                app.getString(R.string.prepare), app.getString(R.string.download_failed), "100.0KB/s", "0KB/s"};
        for (int i = 0; i < codes.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals("Task " + i, text(row, R.id.video_name));
            assertEquals(status[i], text(row, R.id.status));
            // The "downloaded" label is shown only for the running task with a nonzero speed.
            assertEquals(i == 4, row.findViewById(R.id.select_more_action).getVisibility() == View.VISIBLE);
        }
        assertEquals("200.0KB downloaded", text(rows.getChildAt(4), R.id.select_more_action));
        // 1 KB of 4 KB: the bar shows a third of it, the secondary bar all of it.
        ProgressBar bar = rows.getChildAt(0).findViewById(R.id.progress_bar);
        // The secondary progress is 1024 of 4096, which is 25 percent, and the main bar shows 8.
        assertEquals(8, bar.getProgress());
        assertEquals(25, bar.getSecondaryProgress());
        assertEquals("8%", text(rows.getChildAt(0), R.id.progress_percent));
    }

    @Test
    public void download() throws Exception {
        // The flag must be committed before loadFlags() reads it, or the player would start with
        // the old setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flag_a", true).commit();
        PlayerConfig.loadFlags();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is synchronized because a ContentObserver built with a null handler runs
        // onChange on whichever thread reports the change, which need not be the test thread.
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        app.getContentResolver().registerContentObserver(DownloadTable.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Each change records the status of every task then in the table, so codes is the
                // sequence of states the screen could show.
                for (LocalVideo task : DownloadDao.queryDownloads()) {
                    codes.add(task.status);
                }
            }
        });

        // The online player's download button opens the picker with the site's streams.
        YVideoBean video = new VideoSearch().searchVideos("Sunrise").get(0);
        VideoPlayerActivity.startVideo(video, 0);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = ((VideoDetailFragment) player.getFragmentManager()
                .findFragmentByTag(VideoDetailFragment.class.getName())).recyclerView;
        // The detail list fills asynchronously, so the wait continues until its first row has a
        // download button.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.fl_download) != null);
        list.getChildAt(0).findViewById(R.id.fl_download).performClick();
        AppHost.idle(100);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Spinner spinner = picker.findViewById(R.id.picker_spinner);
        // A spinner item's text comes from String.valueOf, so these lists show each stream's
        // toString.
        assertEquals("[MPEG-4 720p, MPEG-4 360p]", streams(spinner));
        picker.findViewById(R.id.radio_audio).performClick();
        assertEquals("[M4A 128kbps]", streams(spinner));
        picker.findViewById(R.id.radio_video).performClick();
        // After switching back to video, index 1 selects "MPEG-4 360p", which is the stream whose
        // bytes are compared below.
        spinner.setSelection(1);
        AppHost.idle(100);

        // Confirm downloads the chosen stream into the history, with the codes the screen shows.
        picker.findViewById(R.id.picker_download).performClick();
        // Both conditions are needed: one new finished video, and no task left in the download
        // table.
        waitFor(() -> CacheRepository.countNewVideos() == 1 && DownloadDao.queryDownloads().isEmpty());
        VideoBean done = CacheRepository.queryVideos(app).get(0);
        assertEquals("Sunrise over the Alps in 4K", done.name);
        try (InputStream in = new URL(NewPipe.baseUrl + "/stream/x7a1b2c/360p.mp4").openStream()) {
            // The saved file must match the served 360p stream byte for byte, which shows the
            // picker's choice was used.
            assertTrue(Arrays.equals(in.readAllBytes(), Files.readAllBytes(new File(done.path).toPath())));
        }
        // The first status any observer saw is 0, shown as "prepare", and 2 (running) appears
        // later; neither failure code appears.
        assertEquals(Integer.valueOf(0), codes.get(0));
        assertTrue(codes.contains(2));
        assertFalse(codes.contains(-1) || codes.contains(6));
        // The main screen's badge counts the new download.
        waitFor(() -> main.contentFragment.guideView != null);
        assertEquals("1", ((TextView) main.contentFragment.guideView).getText().toString());

        // A stream the site refuses ends as 6 (error), an unreachable one as -1 (failed).
        YVideoBean refused = new VideoSearch().searchVideos("Ocean").get(0);
        // The URL is set by hand so the download goes straight to a stream that the site refuses.
        refused.setDownloadUrl(NewPipe.baseUrl + "/stream/x7d3e4f/1080p.mp4");
        HistoryRecorder.record(refused, false);
        YVideoBean lost = new VideoSearch().searchVideos("Pasta").get(0);
        // Port 1 on the loopback address has nothing listening, so the connection itself fails.
        lost.setDownloadUrl("http://127.0.0.1:1/none.mp4");
        HistoryRecorder.record(lost, false);
        // Newest first, the unreachable task reads -1 (failed) ahead of the refused one's 6
        // (error).
        waitFor(() -> DownloadDao.queryDownloads().stream().map(t -> t.status).toList().equals(List.of(-1, 6)));
    }

    @Test
    public void batchesTellObserversAndFailWhole() {
        List<Boolean> changes = new ArrayList<>();
        app.getContentResolver().registerContentObserver(CacheTable.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes.add(selfChange);
            }
        });
        ContentValues row = new ContentValues();
        row.put("id", 5);
        // bulkInsert returns the number of rows inserted, one here, and must notify the observer
        // exactly once.
        assertEquals(1, app.getContentResolver().bulkInsert(CacheTable.CONTENT_URI, new ContentValues[]{row}));
        assertEquals(1, changes.size());

        // An update that should change one row and finds none fails the batch.
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // withExpectedCount(1) makes ContentProviderOperation throw OperationApplicationException
        // when the update touches any other number of rows; no row has id 6, so zero rows match.
        batch.add(ContentProviderOperation.newUpdate(CacheTable.CONTENT_URI).withSelection("id = ?", new String[]{"6"})
                .withValue("new", 0).withExpectedCount(1).build());
        assertThrows(OperationApplicationException.class,
                () -> app.getContentResolver().applyBatch("com.videoplayer.db.allvideoplayer", batch));
    }

    /** The names the history screen shows, top down. */
    static List<String> names(RecyclerView rows) {
        // Reads only the rows currently laid out as RecyclerView children, not the whole adapter.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.video_name);
            // Task rows show their name in video_name and finished rows in history_video_name, so
            // the lookup falls back to the second id.
            names.add((name != null ? name : (TextView) rows.getChildAt(i).findViewById(R.id.history_video_name)).getText().toString());
        }
        return names;
    }

    static String streams(Spinner spinner) {
        // Joins every adapter item, not only the selected one; for example two items give "[MPEG-4
        // 720p, MPEG-4 360p]".
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return names.toString();
    }

    /** A DownloadTable row as the download engine leaves it, with a partial file of 1 KB. */
    static LocalVideo task(int id, String name, int status, int speed) throws Exception {
        // The videoBean from video() supplies the 1 KB file on disk.
        LocalVideo task = new LocalVideo();
        task.videoBean = video(String.valueOf(id), name);
        task.type = id;
        task.status = status;
        // position carries the speed and drives the speed text; the test expects 300 to show as
        // "100.0KB/s".
        task.position = speed;
        // startTime 1024 against endTime 4096 gives the 25 percent secondary progress checked in
        // statusCodes.
        task.startTime = 1024;
        task.endTime = 4096;
        // Every task points at the same 360p stream, so resuming a task downloads real bytes.
        task.title = NewPipe.baseUrl + "/stream/x7a1b2c/360p.mp4";
        DownloadDao.addDownload(task);
        return task;
    }

    /** Opens the history screen from the playlists tab's "all downloads" card. */
    static RecyclerView history() throws Exception {
        // Builds a new MainActivity each call, so it is meant to be called once per test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 0 of the pager is the playlists tab; its empty view doubles as the "all downloads"
        // card and is shown only once the tab has loaded.
        View card = ((PlaylistFragment) main.contentFragment.pagerAdapter.getItem(0)).emptyView;
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        AppHost.idle(100);
        // The fragment is found by its class-name tag, after idle() has let the transaction
        // commit.
        return ((DownloadsFragment) main.getFragmentManager().findFragmentByTag(DownloadsFragment.class.getName())).recyclerView;
    }

    /** Opens a task row's popup menu. */
    static Menu more(View row) {
        // Idling after the click lets the popup build before the shadow is read, so the menu
        // returned is this row's.
        row.findViewById(R.id.more).performClick();
        AppHost.idle(100);
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }
}
