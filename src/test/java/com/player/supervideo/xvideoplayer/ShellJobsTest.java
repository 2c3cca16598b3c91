package com.player.supervideo.xvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.database.CacheRepository;
import app.downloads.ui.MainFragment;
import app.items.TopicItem;
import app.player.model.LocalVideo;
import app.player2.VideoPlayerManager;
import app.recommend.RecommendManager;

import com.ess.filepicker.model.EssFile;
import com.jalnevex.RatingActivity;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.EmptyActivity;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.SplashActivity;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import androidx.appcompat.app.AppCompatDelegate;

import org.greenrobot.eventbus.EventBus;

/** Start, splash, main screen, dark mode, share and rating. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // The permission is granted before start so that screens that check storage access at
        // creation see it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void startSetsUpTheAppInTheMainProcess() {
        assertSame(app, App.appContext);
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), App.sharedPrefs);
        // 1 is AppCompatDelegate.MODE_NIGHT_NO, the mode start-up chooses when night_model has not
        // been stored as true.
        assertEquals(1, AppCompatDelegate.getDefaultNightMode());
        assertFalse(App.sharedPrefs.getBoolean("night_model", true));
        VideoPlayerManager player = VideoPlayerManager.getInstance();
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(player.serviceConnection));
        assertTrue(player.streamResolver instanceof App.VideoInfoLoader);
        assertSame(app, RecommendManager.getInstance().getAdLoader());
        // 3 is the rating prompt's total count as read after start-up. The rating tests below
        // reset or rely on this static value.
        assertEquals(3, RatingActivity.getRecommendTotalCount(app));

        // The next start brings back the saved night mode.
        App.sharedPrefs.edit().putBoolean("night_model", true).commit();
        // Calling onCreate again acts as a fresh start, which now reads the stored night_model and
        // turns night mode on.
        app.onCreate();
        assertTrue(App.isNightMode());

        // In another process of the app only the first part runs.
        ActivityManager am = (ActivityManager) app.getSystemService(App.ACTIVITY_SERVICE);
        // A running process named with the :remote suffix is what makes onCreate take the short
        // path.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", android.os.Process.myPid(), null)));
        App.sharedPrefs = null;
        app.onCreate();
        assertNull(App.sharedPrefs);
        App.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void splashShowsThePolicyFirstAndLaterWaits() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        first.findViewById(R.id.policyText).performClick();
        assertEquals(Uri.parse("https://privacy.example/privacy-policy.html"), next().getData());
        first.findViewById(R.id.acceptPolicyBtn).performClick();
        assertStarted(MainActivity.class, next());
        assertTrue(first.isFinishing());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(later.findViewById(R.id.acceptPolicyBtn));
        // Nothing starts at 1400 ms, but something does after 100 ms more, so the splash delay
        // lies between 1400 and 1500 ms.
        AppHost.idle(1400);
        assertNull(next());
        AppHost.idle(100);
        assertStarted(MainActivity.class, next());
        assertTrue(later.isFinishing());
    }

    @Test
    public void mainScreenTabsMoveTogetherAndCountNewDownloads() {
        MainActivity main = startMain();
        MainFragment page = main.contentFragment;
        ViewPager pager = main.findViewById(R.id.vpMain);
        assertEquals(app.getString(R.string.playlist), page.toolbar.getTitle());
        assertEquals(Arrays.asList(app.getString(R.string.playlist), app.getString(R.string.downloads),
                app.getString(R.string.videos)), Arrays.asList(tab(main, R.id.tab_playlist).getText(),
                tab(main, R.id.tab_downloads).getText(), tab(main, R.id.tab_videos).getText()));

        tab(main, R.id.tab_videos).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(app.getString(R.string.videos), page.toolbar.getTitle());
        pager.setCurrentItem(0);
        assertTrue(tab(main, R.id.tab_playlist).isSelected());
        assertEquals(app.getString(R.string.playlist), page.toolbar.getTitle());

        // One finished download already seen, two new: the badge counts the two.
        download("1");
        CacheRepository.markAllRead();
        download("2");
        download("3");
        // Posting a TopicItem on the default EventBus and then waiting for guideView lets the
        // page's recount arrive before the badge is checked.
        EventBus.getDefault().post(new TopicItem());
        waitFor(() -> page.guideView != null);
        assertEquals("2", ((TextView) page.guideView).getText().toString());
        assertEquals(View.VISIBLE, ((TextView) page.guideView).getVisibility());
        tab(main, R.id.tab_downloads).performClick();
        // Opening the downloads tab drops the badge view altogether rather than just hiding it.
        assertNull(page.guideView);
        assertEquals(app.getString(R.string.downloads), page.toolbar.getTitle());

        // A picked file comes back to the pages: the local videos page plays it.
        ArrayList<EssFile> picked = new ArrayList<>(Collections.singletonList(new EssFile("/sdcard/Movies/clip.mp4")));
        // Request code 1001 with the extra_result_selection list is the file-picker result. The
        // picked path becomes the first entry of the player's playlist.
        main.onActivityResult(1001, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        assertStarted(VideoPlayerActivity.class, next());
        assertEquals("/sdcard/Movies/clip.mp4", VideoPlayerActivity.playlist.get(0).path);

        // A second main screen opens on tab 1, the downloads tab last chosen, which shows the
        // chosen tab outlives the activity.
        MainActivity again = startMain();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vpMain)).getCurrentItem());
        assertTrue(tab(again, R.id.tab_downloads).isSelected());
        assertEquals(app.getString(R.string.downloads), again.contentFragment.toolbar.getTitle());
    }

    @Test
    public void darkModeRelaunchesTheMainScreenAtNight() {
        MainActivity day = startMain();
        // The dark-mode item stores night_model, switches the mode, and relaunches through
        // EmptyActivity rather than recreating in place.
        menu(day, R.id.dark_mode);
        assertTrue(App.isNightMode());
        assertTrue(App.sharedPrefs.getBoolean("night_model", false));
        // EmptyActivity is started with showAnim set; when built, it starts MainActivity and
        // finishes itself.
        Intent relay = next();
        assertStarted(EmptyActivity.class, relay);
        assertTrue(relay.getBooleanExtra("showAnim", false));
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, relay).setup().get();
        Intent relaunch = next();
        assertStarted(MainActivity.class, relaunch);
        assertTrue(empty.isFinishing());
        // The day screen finishes only after the looper runs, so its finish is posted rather than
        // done at once.
        AppHost.idle(100);
        assertTrue(day.isFinishing());

        MainActivity night = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        // The relaunched screen's configuration carries the night flag; its surface colour and the
        // checked menu item confirm the night resources took effect.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertNotEquals(day.getColor(R.color.surface), night.getColor(R.color.surface));
        assertTrue(night.contentFragment.toolbar.getMenu().findItem(R.id.dark_mode).isChecked());
        assertFalse(night.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity main = startMain();
        menu(main, R.id.share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_app_link), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.player.supervideo.xvideoplayer",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsAnimatesTheStarsAndRatingOpensTheStore() {
        RatingActivity.recommendTotalCount = 0; // as in a new process: no prompt counted yet
        List<String> calls = recordRatingCalls();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering the store package as a handler for the market intent is what lets the rating
        // flow open the store app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        menu(startMain(), R.id.rate_us);
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, next()).setup().get();
        // 2000 ms lets the star animation run to its end; by then every star shows the full
        // drawable.
        AppHost.idle(2000);
        for (ImageView star : rating.stars) {
            assertEquals(R.drawable.rating_star_full, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        rating.findViewById(R.id.rating_button).performClick();
        // The wrapper recorded exactly one callback; rating then both finishes the screen and
        // opens the store.
        assertEquals(Collections.singletonList("rate"), calls);
        assertTrue(rating.isFinishing());
        Intent opened = next();
        assertEquals(market.getData(), opened.getData());
        assertEquals("com.android.vending", opened.getPackage());
        // Rated: the prompt does not come back.
        assertFalse(RatingActivity.showRatingWithText(app, null, "Tell us"));
    }

    @Test
    public void ratingPromptShowsAtMostTheAllowedTimes() {
        List<String> calls = recordRatingCalls();
        // The first three calls each start a prompt and return true, and the fourth returns false,
        // so three is the limit here.
        for (int i = 0; i < 3; i++) {
            assertTrue(RatingActivity.showRatingWithText(app, null, "Tell us"));
        }
        assertFalse(RatingActivity.showRatingWithText(app, null, "Tell us"));
        Intent shown = null;
        // Drains every started intent and keeps the last, the third prompt, to build the screen
        // from.
        for (Intent i; (i = next()) != null; ) {
            shown = i;
        }
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, shown).setup().get();
        assertEquals("Tell us", ((TextView) rating.findViewById(R.id.description)).getText().toString());
        assertEquals(String.format(app.getString(R.string.rating_title), app.getString(R.string.app_name)),
                ((TextView) rating.findViewById(R.id.title)).getText().toString());
        // The 1-to-4 button reports through the callback and closes; unlike the rate button, it
        // opens nothing (next() is null).
        rating.findViewById(R.id.rating_button_1_to_4).performClick();
        assertEquals(Collections.singletonList("1-4"), calls);
        assertTrue(rating.isFinishing());
        assertNull(next());
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(500);
        return main;
    }

    private static TextView tab(Activity main, int id) {
        return main.findViewById(id);
    }

    private static void menu(MainActivity main, int id) {
        // Runs the toolbar menu action by id, as a tap on that item would.
        main.contentFragment.toolbar.getMenu().performIdentifierAction(id, 0);
    }

    private Intent next() {
        // Pops the oldest unread started intent from the Application, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private void download(String id) {
        LocalVideo video = new LocalVideo();
        video.videoBean = new VideoBean();
        video.videoBean.id = id;
        video.videoBean.name = "Download " + id;
        CacheRepository.insertVideo(app, video);
    }

    /** Records the rating buttons' callbacks, then hands them on to the app's own (analytics). */
    private static List<String> recordRatingCalls() {
        List<String> calls = new ArrayList<>();
        // The current callback is read before setCallback replaces it, so the wrapper forwards to
        // it rather than to itself.
        RatingActivity.RatingCallback appCallback = RatingActivity.callback;
        RatingActivity.setCallback(new RatingActivity.RatingCallback() {
            @Override
            public void onRateClicked() {
                calls.add("rate");
                appCallback.onRateClicked();
            }

            @Override
            public void onRate1to4Clicked() {
                calls.add("1-4");
                appCallback.onRate1to4Clicked();
            }
        });
        return calls;
    }
}
