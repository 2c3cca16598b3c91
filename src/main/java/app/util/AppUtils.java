/*
 * Static helpers that read sizes from the application context's display metrics, format times and
 * byte counts, load images through Glide, adjust the status bar, read country codes, open store
 * links and build popup menus for videos and playlists. The menus share showMenu. Each public
 * variant chooses whether an "add to playlist" item appears and which second action goes with it.
 * showMenu then runs that action on a pool thread, after a confirmation dialog when asked, and the
 * action posts an EventBus event.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.database.CacheRepository;
import app.database.PlaylistDao;
import app.database.PlaylistListDao;
import app.database.PlaylistTable;
import app.items.HeaderItem;
import app.items.TopicItem;
import app.player2.VideoSection;
import app.playlist.dialog.AddToPlaylistDialog;
import app.task.TaskRunner;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.io.File;

import java.util.ArrayList;
import java.util.Locale;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's small helpers: screen sizes, formats, images, status bar, store links and the video
 * menus.
 */
public class AppUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * App.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return App.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long millis) {
        // Negative input clamps to 0 and prints "00:00". Example: 3,725,000 ms is 3725 s, which
        // prints "1:02:05"; 65,000 ms prints "01:05".
        long seconds = Math.max(millis, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    public static String formatFileSize(long bytes) {
        // Each unit starts at exactly 1024 of the one below: 1023 prints "1023B", 1024 prints
        // "1.0KB" and 1536 prints "1.5KB".
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        // The 1024³ bound still fits in an int, so this comparison is exact. Sizes at or above it
        // print with two decimals in GB.
        if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(App.appContext).load(url).into(imageView);
    }

    public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholder) {
        Glide.with(App.appContext).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * Shown on the main thread.
     */
    public static void showShortToast(final String text) {
        // Posting to the main thread lets callers on worker threads use this too.
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused, the decor view still supplies a window token to hide the keyboard
        // from.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // The layout flags let content draw under the now transparent status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Colours the status bar; darkIcons asks for dark icons on it.
     */
    public static void setStatusBarDark(Window window, boolean darkIcons, int colorRes) {
        window.setStatusBarColor(window.getContext().getColor(colorRes));
        View decor = window.getDecorView();
        // The other visibility flags are read and kept; only the light status bar bit is set or
        // cleared.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // Empty, never null, when there is no telephony service or no SIM country. Otherwise it is
        // upper-cased, so "us" becomes "US".
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public static String getCountryCode(Context context) {
        // Taken from the resource configuration's locale, which can differ from the SIM country.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * No billing service can be had here: nothing is restored, so the app stays unpaid.
     */
    public static void restorePurchases() {
    }

    /**
     * Opens a store page: a package name goes to the Play Store, a url is opened as it is.
     */
    public static void openMarket(String urlOrPackage) {
        if (TextUtils.isEmpty(urlOrPackage)) {
            return;
        }
        String url = urlOrPackage.contains(":") ? urlOrPackage : "market://details?id=" + urlOrPackage;
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.appContext.startActivity(intent);
        } catch (Throwable e) {
            // When the market link can't be opened, the web store page is tried once. That url
            // contains a colon, so the retry cannot recurse further.
            if (!urlOrPackage.contains(":")) {
                openMarket("https://play.google.com/store/apps/details?id=" + urlOrPackage);
            }
        }
    }

    /**
     * Asks before a deletion; onConfirm runs on OK.
     */
    public static void showConfirmDialog(Activity activity, final Runnable onConfirm) {
        // The negative button has no listener, so Cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_warning)
                .setMessage(R.string.confirm_delete)
                .setPositiveButton(R.string.dialog_option_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * An online or local video: add to playlist, and remove from playlist when it is in one.
     */
    public static void showVideoMenu(Activity activity, View anchor, final VideoBean video) {
        // Playlist membership is checked on the calling thread as the menu opens. With no id, only
        // "add to playlist" appears. Removal runs without a confirmation.
        showMenu(activity, anchor, video, video.id != null && PlaylistDao.containsVideo(video.id) ? R.string.remove_from_playlist : 0, false, new Runnable() {
            @Override
            public void run() {
                PlaylistDao.removeVideo(video.id);
                EventBus.getDefault().post(new HeaderItem());
            }
        });
    }

    /**
     * A downloaded video: add to playlist, or delete it (row and file).
     */
    public static void showLocalVideoMenu(Activity activity, View anchor, final VideoBean video) {
        showMenu(activity, anchor, video, R.string.delete_file, true, new Runnable() {
            @Override
            public void run() {
                // The database row goes first, then the file at video.path; the TopicItem event
                // follows both.
                CacheRepository.deleteVideo(App.appContext, video.id);
                new File(video.path).delete();
                EventBus.getDefault().post(new TopicItem());
            }
        });
    }

    /**
     * All downloaded videos: delete them all (rows and files).
     */
    public static void showVideoListMenu(Activity activity, View anchor, final ArrayList<VideoBean> videos) {
        // With no video, no "add to playlist" item is shown. A null list clears the rows but
        // deletes no files.
        showMenu(activity, anchor, null, R.string.delete_all, true, new Runnable() {
            @Override
            public void run() {
                CacheRepository.clearVideos(App.appContext);
                if (videos != null) {
                    for (VideoBean video : videos) {
                        new File(video.path).delete();
                    }
                }
                EventBus.getDefault().post(new TopicItem());
            }
        });
    }

    /**
     * A playlist row: delete the playlist and its videos.
     */
    public static void showSelectionMenu(Activity activity, View anchor, final VideoSection section) {
        showMenu(activity, anchor, null, R.string.delete_playlist, true, new Runnable() {
            @Override
            public void run() {
                // The section's name is the playlist key, both for the playlist record and for the
                // playlist_id of its video rows.
                PlaylistListDao.deletePlaylist(section.getName());
                App.appContext.getContentResolver().delete(PlaylistTable.CONTENT_URI, "playlist_id = ?", new String[]{section.getName()});
                EventBus.getDefault().post(new HeaderItem());
            }
        });
    }

    // The video menus: "add to playlist" when there is a video, and the item titled action (none
    // when 0), whose work runs off the main thread, once confirmed when confirm is set.
    private static void showMenu(final Activity activity, View anchor, final VideoBean video, int action, final boolean confirm, final Runnable work) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        if (video != null) {
            menu.getMenu().add(Menu.NONE, 1, 1, R.string.add_to_playlist);
        }
        if (action != 0) {
            menu.getMenu().add(Menu.NONE, 2, 2, action);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Item 1 is "add to playlist"; any other item is the action, since at most one
                // action is added.
                if (item.getItemId() == 1) {
                    addToPlaylist(activity, video);
                } else if (confirm) {
                    showConfirmDialog(activity, new Runnable() {
                        @Override
                        public void run() {
                            // The work runs on a pool thread, not the main thread, so it must not
                            // touch views.
                            TaskRunner.runInBackground(work);
                        }
                    });
                } else {
                    TaskRunner.runInBackground(work);
                }
                return true;
            }
        });
        menu.show();
    }

    public static void addToPlaylist(Activity activity, VideoBean video) {
        AddToPlaylistDialog.newInstance(video).show(new FragmentManager(activity.getFragmentManager()), "AddToPlaylist");
    }
}
