package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.MoPubAdManager;
import app.player2.PlayerConfig;
import app.util.AdAwareAdapter;

import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.VideoPlayerActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import me.yokeyword.fragmentation.SupportFragment;

/** The trending feed (flag on) and the Dailymotion feed (flag off): the main screen's online tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void trendingListsExtractorResultsRefreshesAndOpensOnlinePlayer() throws Exception {
        TrendingFragment feed = (TrendingFragment) feed(true);
        waitFor(() -> !feed.swipeRefresh.isRefreshing());
        // The stand-in site's first page for "Trending": four of the six tagged videos.
        assertEquals(4, feed.recyclerView.getAdapter().getItemCount());
        assertEquals("Sunrise over the Alps in 4K", title(feed.recyclerView, 0));
        feed.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("type", 0));
        assertEquals("Sunrise over the Alps in 4K", VideoPlayerActivity.currentVideo.name);

        AppHost.pull(feed.swipeRefresh);
        assertTrue(feed.swipeRefresh.isRefreshing());
        waitFor(() -> !feed.swipeRefresh.isRefreshing());
        assertTrue(feed.recyclerView.getAdapter().getItemCount() > 0);

        // The site down: the spinner stops and the list stays.
        int rows = feed.recyclerView.getAdapter().getItemCount();
        AppHost.siteDown();
        AppHost.pull(feed.swipeRefresh);
        waitFor(() -> !feed.swipeRefresh.isRefreshing());
        assertEquals(rows, feed.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void dailymotionFeedListsWatchListWithAdAtTwoAndOpensItsPlayer() throws Exception {
        MoPubAdManager.setPendingNativeBannerAd(new com.mopub.nativeads.NativeAd());
        DailymotionFragment feed = (DailymotionFragment) feed(false);
        waitFor(() -> !feed.swipeRefresh.isRefreshing());
        // The eight catalogue videos, most visited first, and the ad row at position 2.
        assertTrue(feed.recyclerView.getAdapter() instanceof AdAwareAdapter);
        assertEquals(9, feed.recyclerView.getAdapter().getItemCount());
        assertEquals("Piano music to study", title(feed.recyclerView, 0));
        assertEquals(AdAwareAdapter.TYPE_AD, feed.recyclerView.getAdapter().getItemViewType(2));
        assertEquals("Ocean waves for sleep", title(feed.recyclerView, 3));
        feed.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1002, intent.getIntExtra("type", 0));
        assertEquals("x7m3n4o", VideoPlayerActivity.currentDmVideo.id);

        // Refresh with no ad loaded: the same list and no ad row.
        AppHost.pull(feed.swipeRefresh);
        waitFor(() -> !feed.swipeRefresh.isRefreshing());
        assertEquals(8, feed.recyclerView.getAdapter().getItemCount());

        // The site down: the spinner stops (a pull can try again) and the list stays.
        AppHost.siteDown();
        AppHost.pull(feed.swipeRefresh);
        assertTrue(feed.swipeRefresh.isRefreshing());
        waitFor(() -> !feed.swipeRefresh.isRefreshing());
        assertEquals(8, feed.recyclerView.getAdapter().getItemCount());
    }

    /** Starts the main screen with the feature flag set as given and returns its online tab. */
    static SupportFragment feed(boolean flag) throws Exception {
        AppHost.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("flag_c", flag).commit();
        PlayerConfig.loadFlags();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(100);
        return main.contentFragment.pagerAdapter.getItem(1);
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.video_title)).getText().toString();
    }
}
