/*
 * Exercises the playlists tab, which is item 0 of the main screen's pager: a header card for
 * downloads, one row per playlist, and the dialogs for creating, deleting and adding videos to a
 * playlist. Playlist ids are String.valueOf of the name's hashCode, so a test can look up a
 * playlist's videos by name alone. The static helpers here, video(), menuClick(), confirm() and
 * text(), also serve DownloadsTest through the shared static app, which setUp must assign first.
 */
package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.CacheRepository;
import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.player.model.LocalVideo;
import app.task.TaskRunner;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The playlists tab and adding to a playlist, through the main screen's first tab. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    /**
     * Shared by both test classes; it is reassigned in each setUp because every Robolectric test
     * gets a new application.
     */
    static App app;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void playlistsTab() throws Exception {
        VideoBean beach = video("v1", "Beach day");
        // The id is derived from the name, following the same rule the screen uses when creating a
        // playlist.
        PlaylistListDao.addPlaylist(String.valueOf("Trips".hashCode()), "Trips");
        PlaylistDao.addToPlaylist(beach, String.valueOf("Trips".hashCode()));
        LocalVideo done = new LocalVideo();
        done.videoBean = video("77", "Finished one");
        CacheRepository.insertVideo(app, done);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistFragment tab = (PlaylistFragment) main.contentFragment.pagerAdapter.getItem(0);
        RecyclerView rows = tab.recyclerView;
        // Two children: the header card at index 0 and Trips at index 1.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Trips", text(rows.getChildAt(1), R.id.title));
        assertEquals("1 " + app.getString(R.string.videos), text(rows.getChildAt(1), R.id.count));
        View header = rows.getChildAt(0);
        // The card's item appears only after the download count has been read, so its visibility
        // is waited for.
        waitFor(() -> header.findViewById(R.id.item).getVisibility() == View.VISIBLE);
        assertEquals("1 " + app.getString(R.string.videos), text(header, R.id.count));

        // "add new": an existing name is refused with its toast, a new one is listed.
        createPlaylist(header, "Trips");
        // A duplicate name adds no row; only the toast reports it, which the count check below
        // confirms.
        waitFor(() -> app.getString(R.string.playlist_exists).equals(ShadowToast.getTextOfLatestToast()));
        createPlaylist(header, "Music");
        // Music is appended as the third child, after the header and Trips.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals(1, PlaylistListDao.getPlaylists().stream().filter(s -> s.getLabel().equals("Trips")).count());

        // A playlist opens its videos; a row plays; its menu removes it from the playlist.
        rows.getChildAt(1).performClick();
        AppHost.idle(100);
        VideoListFragment list = (VideoListFragment) main.getFragmentManager().findFragmentByTag(VideoListFragment.class.getName());
        waitFor(() -> list.recyclerView.getChildCount() == 1);
        assertEquals("Beach day", text(list.recyclerView.getChildAt(0), R.id.tvTitle));
        list.recyclerView.getChildAt(0).performClick();
        // Peeking leaves the intent in place so the next line can take it and check its class.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Beach day", VideoPlayerActivity.currentVideo.name);
        list.recyclerView.getChildAt(0).findViewById(R.id.ivMore).performClick();
        menuClick(R.string.remove_from_playlist);
        // Removing the video from the playlist empties the list without closing the screen.
        waitFor(() -> list.recyclerView.getChildCount() == 0);
        main.onBackPressed();
        AppHost.idle(100);

        // The playlist's menu deletes it after the confirmation.
        rows.getChildAt(1).findViewById(R.id.more).performClick();
        menuClick(R.string.delete_playlist);
        // After deleting Trips, Music moves up to index 1.
        confirm();
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Music", text(rows.getChildAt(1), R.id.title));

        // The card opens the history screen and marks the downloads seen.
        assertEquals(1, CacheRepository.countNewVideos());
        header.findViewById(R.id.item).performClick();
        AppHost.idle(100);
        assertTrue(main.getFragmentManager().findFragmentByTag(DownloadsFragment.class.getName()).isVisible());
        waitFor(() -> CacheRepository.countNewVideos() == 0);
        main.onBackPressed();
        AppHost.idle(100);

        // The card's menu deletes every downloaded video and its file.
        header.findViewById(R.id.more).performClick();
        menuClick(R.string.delete_all);
        confirm();
        // With no downloads left, the card's item hides.
        waitFor(() -> header.findViewById(R.id.item).getVisibility() == View.GONE);
        assertFalse(new File(done.videoBean.path).exists());

        // Two header refreshes overlap, the downloads cleared between them: each shows what it read.
        LocalVideo last = new LocalVideo();
        last.videoBean = video("78", "Last one");
        CacheRepository.insertVideo(app, last);
        // The first refresh reads the single video, the clear runs after it on the TaskRunner
        // handler, and the second refresh reads an empty table.
        tab.refreshHeader();
        TaskRunner.getHandler().post(() -> CacheRepository.clearVideos(app));
        tab.refreshHeader();
        CountDownLatch read = new CountDownLatch(1);
        // The latch is posted last on the same handler, so its countdown shows that the earlier
        // posts have run.
        TaskRunner.getHandler().post(read::countDown);
        assertTrue(read.await(5, TimeUnit.SECONDS));
        AppHost.idle(100);
        // The card ends hidden because the later refresh's empty result must win over the earlier
        // one's count.
        assertEquals(View.GONE, header.findViewById(R.id.item).getVisibility());

        // The tab's view made again (as the pager detaches and attaches it) lists the playlists.
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        // commitNow runs each transaction at once, so the view is torn down and built again before
        // the wait.
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> tab.recyclerView.getChildCount() == 2);
        assertEquals("Music", text(tab.recyclerView.getChildAt(1), R.id.title));
    }

    @Test
    public void addToPlaylist() throws Exception {
        PlaylistListDao.addPlaylist(String.valueOf("Trips".hashCode()), "Trips");
        // Only Trips gets a video; Music starts empty so that an add can be seen in its count.
        PlaylistDao.addToPlaylist(video("v1", "Beach day"), String.valueOf("Trips".hashCode()));
        PlaylistListDao.addPlaylist(String.valueOf("Music".hashCode()), "Music");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = ((PlaylistFragment) main.contentFragment.pagerAdapter.getItem(0)).recyclerView;
        waitFor(() -> rows.getChildCount() == 3);
        rows.getChildAt(1).performClick();
        AppHost.idle(100);
        RecyclerView videos = ((VideoListFragment) main.getFragmentManager()
                .findFragmentByTag(VideoListFragment.class.getName())).recyclerView;
        waitFor(() -> videos.getChildCount() == 1);

        // The dialog lists "create new playlist" and then the playlists; a playlist gets the video.
        View more = videos.getChildAt(0).findViewById(R.id.ivMore);
        more.performClick();
        menuClick(R.string.add_to_playlist);
        AppHost.idle(100);
        View create = dialogItem(R.string.create_new_playlist);
        ViewGroup items = (ViewGroup) create.getParent();
        int at = items.indexOfChild(create);
        // The dialog's container holds exactly the create item and the two playlists, in creation
        // order.
        assertEquals(at + 3, items.getChildCount());
        assertEquals("Trips", ((TextView) items.getChildAt(at + 1)).getText().toString());
        assertEquals("Music", ((TextView) items.getChildAt(at + 2)).getText().toString());
        items.getChildAt(at + 2).performClick();
        // Row 2 is Music; its count going from 0 to 1 shows the video was added.
        waitFor(() -> text(rows.getChildAt(2), R.id.count).equals("1 " + app.getString(R.string.videos)));

        // "create new playlist" makes one holding the video.
        more.performClick();
        menuClick(R.string.add_to_playlist);
        AppHost.idle(100);
        dialogItem(R.string.create_new_playlist).performClick();
        AppHost.idle(100);
        // The create item opens a name dialog, filled in the same way as the tab's "add new".
        enterName("Best");
        waitFor(() -> rows.getChildCount() == 4);
        // The new playlist's id is Best's hashCode, and it already holds the dialog's video.
        assertEquals("Beach day", PlaylistDao.getPlaylistVideos(String.valueOf("Best".hashCode())).get(0).name);

        // A playlist made later from the tab's "add new" holds no video of that earlier dialog.
        main.onBackPressed();
        // Back on the tab, row 0 is the header, whose add_new button creates the playlist.
        createPlaylist(rows.getChildAt(0), "Empty");
        waitFor(() -> rows.getChildCount() == 5);
        assertTrue(PlaylistDao.getPlaylistVideos(String.valueOf("Empty".hashCode())).isEmpty());

        // A deleted playlist's videos don't come back with a new playlist of the same name.
        rows.getChildAt(3).findViewById(R.id.more).performClick();
        menuClick(R.string.delete_playlist);
        confirm();
        waitFor(() -> rows.getChildCount() == 4);
        createPlaylist(rows.getChildAt(0), "Best");
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("Best", text(rows.getChildAt(4), R.id.title));
        // The recreated Best comes last and shows 0 videos, so the videos of the deleted playlist
        // with the same id were not kept.
        assertEquals("0 " + app.getString(R.string.videos), text(rows.getChildAt(4), R.id.count));
    }

    /** A video whose file exists in the app's files. */
    static VideoBean video(String id, String name) throws IOException {
        // Reads the static app, so it works only after setUp.
        VideoBean video = new VideoBean();
        video.id = id;
        video.name = name;
        video.path = new File(app.getFilesDir(), id + ".mp4").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(video.path)) {
            // Writes 1024 zero bytes, the 1 KB partial file that DownloadsTest's tasks start from.
            out.write(new byte[1024]);
        }
        return video;
    }

    static void createPlaylist(View header, String name) {
        header.findViewById(R.id.add_new).performClick();
        // Idling lets the name dialog show before enterName() takes the latest dialog.
        AppHost.idle(100);
        enterName(name);
    }

    /** Types the name into the latest dialog and presses OK. */
    static void enterName(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the item of the latest popup menu that has this title. */
    static void menuClick(int title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Only visible items can match, and titles are compared with the resource string, so a
            // hidden item is never clicked.
            if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle().toString().equals(app.getString(title))) {
                // Calls the popup's listener directly through the shadow instead of clicking a
                // menu view.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + app.getString(title));
    }

    static View dialogItem(int text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(text));
    }

    static void confirm() {
        // Idling first lets the confirmation dialog show, so the latest dialog is the one that
        // asked.
        AppHost.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first view that is of the given class or shows the given text. */
    static View find(View view, Object what) {
        // Searches depth first, testing a view before its children, so the outermost match wins;
        // what may be a Class for an exact type match or a String for a TextView's text.
        if (what.equals(view.getClass()) || view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in this subtree matched; callers that cast or click the result fail
        // on it.
        return null;
    }
}
