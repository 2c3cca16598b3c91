/*
 * Exercises the local videos tab of the main screen: it starts empty, scans external storage into
 * per-folder rows once real files exist, opens a folder's list and plays it as a playlist, and
 * returns a file chosen in the file picker to the tab to play. waitForStart() discards each
 * started intent until the player's intent appears, so the order of checks depends on it consuming
 * intents from the application's queue. text() reads a TextView in a row.
 */
package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ess.filepicker.activity.SelectFileByBrowserActivity;
import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Local videos: the phone's videos by folder, a folder's playlist, and the file picker. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {
    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void listsFoldersPlaysFolderAndPickedFile() throws Exception {
        // AppHost is started inside the test instead of in a @Before method, and tearDown stops
        // it.
        AppHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 2 of the main pager is the local videos tab.
        LocalVideoFragment tab = (LocalVideoFragment) main.contentFragment.pagerAdapter.getItem(2);
        waitFor(() -> !tab.swipeRefresh.isRefreshing());
        // No videos yet: the empty view and the "add local video" row.
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        // Even when empty the list has two children, a header and the "add local video" row.
        assertEquals(2, tab.recyclerView.getChildCount());

        File root = Environment.getExternalStorageDirectory();
        // Only the three video files count: the file under the dot-named .thumbs folder and the
        // .txt file are left out, giving Camera 2 and Movies 1.
        for (String path : new String[]{"DCIM/Camera/beach.mp4", "DCIM/Camera/party.3gp", "Movies/film.mkv",
                "Movies/.thumbs/skip.mp4", "Movies/notes.txt"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // The tab does not rescan by itself, so a pull is needed to pick up the new files.
        AppHost.pull(tab.swipeRefresh);
        waitFor(() -> !tab.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        RecyclerView list = tab.recyclerView;
        // Four rows: the header at index 0, Camera at 1, Movies at 2 and the add row at 3.
        assertEquals(4, list.getChildCount());
        assertEquals("Camera", text(list.getChildAt(1), R.id.folder_name));
        assertEquals("2", text(list.getChildAt(1), R.id.videos_count));
        assertEquals("Movies", text(list.getChildAt(2), R.id.folder_name));
        assertEquals("1", text(list.getChildAt(2), R.id.videos_count));

        // A folder opens its list; a row plays the folder as a playlist.
        list.getChildAt(1).performClick();
        AppHost.idle(100);
        FolderVideosFragment folder = main.findFragment(FolderVideosFragment.class);
        RecyclerView videos = folder.getView().findViewById(R.id.recycler_view);
        assertEquals("party", text(videos.getChildAt(1), R.id.video_name));
        videos.getChildAt(1).performClick();
        // The play request may be preceded by other started activities, so waitForStart drains
        // them.
        waitForStart();
        // The playlist holds both Camera videos, with the tapped one, party, as current.
        assertEquals(2, VideoPlayerActivity.playlist.size());
        assertEquals("party", VideoPlayerActivity.currentVideo.name);

        // Back, and the other folder tapped before the first list has gone: it lists and plays its video.
        main.onBackPressed();
        list.getChildAt(2).performClick();
        AppHost.idle(100);
        videos = main.findFragment(FolderVideosFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals("film", text(videos.getChildAt(0), R.id.video_name));
        videos.getChildAt(0).performClick();
        waitForStart();
        assertEquals(1, VideoPlayerActivity.playlist.size());
        main.onBackPressed();
        AppHost.idle(100);

        // "Add local video" opens the picker; the chosen file comes back to the tab and plays.
        list.getChildAt(3).performClick();
        // Taking the intent for the picker also yields its request code, which must be sent back
        // with the result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        Activity picker = Robolectric.buildActivity(SelectFileByBrowserActivity.class, pick.intent).setup().get();
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> files.getAdapter() != null);
        // The picker lists three entries, with film.mkv at position 2, the position that is
        // clicked next.
        assertEquals(3, files.getAdapter().getCount());
        assertEquals("film.mkv", files.getAdapter().getItem(2));
        // Position and id are both 2; a null view is enough for the picker's click listener.
        files.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the main screen by hand, just as
        // the system would return them.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForStart();
        assertEquals(1, VideoPlayerActivity.playlist.size());
        // The file came back as an absolute path and plays on its own as a one-video playlist.
        assertEquals(new File(root, "Movies/film.mkv").getAbsolutePath(), VideoPlayerActivity.currentVideo.path);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the player to be started (the permission request of the main screen aside). */
    static void waitForStart() {
        // getNextStartedActivity removes each intent it returns, so looping skips the permission
        // request and other intents until the player's turns up.
        waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(VideoPlayerActivity.class.getName());
        });
    }
}
