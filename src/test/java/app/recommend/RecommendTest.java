package app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.player2.PlayerConfig;
import app.util.DailymotionApi;
import app.recommend.model.AdInfo;
import app.recommend.model.AdResponse;

import com.dalmetec.activity.AdDialogActivity;
import com.dalmetec.activity.RecommendDialogActivity;
import com.dalmetec.view.StarView;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.ui.MainActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recommend icon and dialogs of the main screen, with the flag on, and the rules they
 * rest on (the weighted pick and the show-count gate).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    App app;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        AppHost.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flag_c", true).commit();
        PlayerConfig.loadFlags();
        // The manager, its pool and the retry count are static: start each test afresh.
        RecommendManager.getInstance().getPool().replaceItems(new ArrayList<>());
        RecommendRepository.retryCount = 0;
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void toolbarIconOpensRecommendDialogThatClosesWithoutConfig() {
        startMain();
        assertNull("no pool items: no small recommend", ShadowDialog.getLatestDialog());
        ImageView icon = recommendIcon();
        Drawable d = icon.getDrawable();
        // updated_1 is tinted, the animation-list runs.
        assertTrue(d instanceof AnimationDrawable ? ((AnimationDrawable) d).isRunning() : icon.getColorFilter() != null);
        icon.performClick();
        Intent next = started(RecommendDialogActivity.class);
        assertNull(next.getSerializableExtra("ad"));
        // The dialog loads the config itself. Here it can't: RecommendRepository.configUrl is
        // blank and the JSON keys are hidden strings, so the fetch fails and the dialog closes.
        RecommendDialogActivity dialog = Robolectric.buildActivity(RecommendDialogActivity.class, next).setup().get();
        waitFor(dialog::isFinishing);
        assertEquals(1, RecommendRepository.retryCount);
        assertNull(RecommendRepository.getCachedConfig());
    }

    @Test
    public void recommendDialogsShowAnApp() {
        // A pool item: the main screen shows it in the small recommend, and counts the show.
        AdInfo ad = ad("com.example.other", 1);
        RecommendManager.getInstance().getPool().replaceItems(new ArrayList<>(Arrays.asList(ad)));
        startMain();
        Dialog small = ShadowDialog.getLatestDialog();
        assertTrue(small.isShowing());
        assertApp(small.getWindow().getDecorView(), ad);
        assertEquals(1, RecommendPrefs.getShownCount(ad.package_name));
        assertNull("shown its maximum once: out of the pool", RecommendManager.getInstance().getPool().pickWeighted());
        small.findViewById(R.id.recommend_install).performClick();
        assertFalse(small.isShowing());
        assertFalse(RecommendPrefs.isEnabled(ad.package_name));

        // The big dialog given the app: the same views over StarView's stars, made once the view
        // has its width. (Robolectric runs an INFINITE animator only twice, during setup.)
        RecommendDialogActivity.launch(main, ad);
        RecommendDialogActivity dialog = Robolectric.buildActivity(RecommendDialogActivity.class,
                started(RecommendDialogActivity.class)).setup().get();
        StarView stars = dialog.starView;
        assertTrue("made after layout", stars.getWidth() > 0 && stars.stars.size() > 0);
        assertEquals(stars.stars.size(), stars.getStarNums());
        assertApp(dialog.getWindow().getDecorView(), ad);
        dialog.findViewById(R.id.recommend_install).performClick();
        assertTrue(dialog.isFinishing());

        // A cached config with nothing left to pick: the icon opens the ad dialog, which loads
        // through App (the ad stand-in has no fill) and lets its listener go when closed.
        RecommendRepository.cacheConfig(response(ad));
        recommendIcon().performClick();
        Intent next = started(AdDialogActivity.class);
        ActivityController<AdDialogActivity> ac = Robolectric.buildActivity(AdDialogActivity.class, next).setup();
        AdDialogActivity adDialog = ac.get();
        assertSame(adDialog, App.getAdCallback(app));
        AppHost.idle(500);
        assertEquals(0, ((ViewGroup) adDialog.findViewById(R.id.ad_container)).getChildCount());
        adDialog.findViewById(R.id.recommend_close).performClick();
        assertTrue(adDialog.isFinishing());
        ac.destroy();
        assertNull(App.getAdCallback(app));
    }

    @Test
    public void weightedPickAndShowCountGate() {
        WeightedRecommendPool pool = new WeightedRecommendPool();
        AdInfo zero = ad("a.zero", 0), three = ad("a.three", 3), one = ad("a.one", 1);
        pool.replaceItems(new ArrayList<>(Arrays.asList(zero, three, one)));
        Random saved = WeightedRecommendPool.random;
        ArrayDeque<Integer> draws = new ArrayDeque<>(Arrays.asList(0, 2, 3));
        WeightedRecommendPool.random = new Random() {
            @Override
            public int nextInt(int bound) {
                assertEquals(4, bound);
                return draws.poll();
            }
        };
        try {
            // Draws 0..2 fall in three's share, 3 in one's; a weight of 0 has no share.
            assertSame(three, pool.pickWeighted());
            assertSame(three, pool.pickWeighted());
            assertSame(one, pool.pickWeighted());
        } finally {
            WeightedRecommendPool.random = saved;
        }
        pool.removeItem(three);
        pool.removeItem(one);
        assertNull("weights sum to 0", pool.pickWeighted());
        pool.replaceItems(new ArrayList<>());
        assertNull(pool.pickWeighted());

        // The gate: an app is shown at most getMaxShowTimes() (1) times, then leaves the pool.
        RecommendManager m = RecommendManager.getInstance();
        m.getPool().replaceItems(new ArrayList<>(Arrays.asList(one)));
        assertFalse(RecommendManager.canShow(m, null));
        assertTrue(RecommendManager.canShow(m, one));
        assertEquals(1, RecommendPrefs.getShownCount(one.package_name));
        assertNull(m.getPool().pickWeighted());
        assertFalse(RecommendManager.canShow(m, one));
        // An installed app is not recommended (its show is counted first).
        AdInfo self = ad(app.getPackageName(), 1);
        m.getPool().replaceItems(new ArrayList<>(Arrays.asList(self)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(m.showSmallRecommend(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, RecommendPrefs.getShownCount(self.package_name));
        // Hidden strings: the prefs keys are blank, so the max-show key is the one the icon's tap
        // stores its long in; the gate then fails. Left as it is.
    }

    void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(500);
    }

    ImageView recommendIcon() {
        android.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        return (ImageView) toolbar.getMenu().getItem(1).getActionView();
    }

    /** The next start of the given activity (other starts, like the permission request, pass). */
    Intent started(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void assertApp(View root, AdInfo ad) {
        assertEquals(ad.title, ((TextView) root.findViewById(R.id.recommend_title)).getText().toString());
        assertEquals(ad.description, ((TextView) root.findViewById(R.id.recommend_description)).getText().toString());
        ImageView icon = root.findViewById(R.id.recommend_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertNotNull(root.findViewById(R.id.recommend_close));
    }

    static AdInfo ad(String pkg, int weight) {
        AdInfo ad = new AdInfo();
        ad.package_name = pkg;
        ad.title = "Title of " + pkg;
        ad.description = "About " + pkg;
        ad.icon_url = DailymotionApi.host + "/thumb/x7a1b2c.png";
        ad.weight = weight;
        return ad;
    }

    static AdResponse response(AdInfo... ads) {
        AdResponse r = new AdResponse();
        r.list = new ArrayList<>(Arrays.asList(ads));
        return r;
    }
}
