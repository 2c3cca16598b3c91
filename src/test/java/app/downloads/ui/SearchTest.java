/*
 * Robolectric tests that drive the main screen's toolbar search from end to end. start() writes a
 * preference flag, reloads PlayerConfig's flags and builds MainActivity. openSearch() fires the
 * toolbar's search item and waits for the saved history to load. submit() types a query into the
 * search field and sends the IME search action. The flag passed to start() decides which results
 * fragment a search opens: false gives a SearchResultFragment and true an
 * OnlineSearchResultFragment, as the casts in the tests require. VideoSearch.segments is static
 * and shared with app code, so tearDown nulls it and stops AppHost after every test.
 */
package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.player.supervideo.xvideoplayer.AppHost.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ads.MoPubAdManager;
import app.database.HistoryStore;
import app.player2.PlayerConfig;
import app.search.VideoSearch;
import app.util.AdAwareAdapter;

import com.player.supervideo.xvideoplayer.AppHost;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.ui.MainActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Search: the toolbar search, its history, and the paged results of both sources. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by each start() call; openSearch and the back presses read it, so every test calls start
     * first.
     */
    MainActivity main;

    @After
    public void tearDown() {
        // The field is static, so a block list set by one test would otherwise still apply in the
        // next.
        VideoSearch.segments = null;
        AppHost.stop();
    }

    @Test
    public void searchKeepsHistorySearchesAgainFromItAndClearsIt() throws Exception {
        start(false);
        SearchFragment search = openSearch();
        submit(search, "food");
        waitFor(() -> HistoryStore.getHistory().size() == 1);
        // While results are shown, the history list is hidden.
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        SearchResultFragment results = (SearchResultFragment) search.contentFragment;
        waitFor(() -> results.loadingView.progressBar.getVisibility() == View.GONE);
        // The site's two "food" videos arrive, but the block list made of hidden (blank) strings
        // holds "", which every title contains, so showResults drops them all.
        assertEquals(0, results.recyclerView.getAdapter().getItemCount());
        // resetPaging comes before fetchPage so the fetch reads the first page again; the pair's
        // second holds that page's beans before the block list filters them.
        results.resetPaging();
        ArrayList<DMVideoBean> page = results.fetchPage().second;
        assertEquals(2, page.size());
        assertEquals("Street food tour of Bangkok", page.get(0).name);
        // This is the check that emptied the adapter: the title matches an entry of the current
        // block list.
        assertTrue(results.containsKeyword(page.get(0).name, VideoSearch.getSegments()));

        // Back and search again: the history lists the query; a tap searches it again.
        main.onBackPressed();
        search = openSearch();
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
        // One row per saved query plus the footer, so index 0 is the query and index 1 is the
        // clear action used below.
        assertEquals(2, search.recyclerView.getChildCount()); // "food" and the clear footer
        assertEquals("food", ((TextView) search.recyclerView.getChildAt(0).findViewById(R.id.text)).getText().toString());
        search.recyclerView.getChildAt(0).performClick();
        assertEquals("food", search.getQuery());
        assertEquals("food", search.contentFragment.query);
        assertEquals(View.GONE, search.recyclerView.getVisibility());

        // Clear: it asks first; cancel keeps the history, confirm empties it.
        main.onBackPressed();
        search = openSearch();
        search.recyclerView.getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets posted work run, so a clear that the cancel had started would have reached the
        // store before the count is checked.
        AppHost.idle(100);
        assertEquals(1, HistoryStore.getHistory().size());
        search.recyclerView.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The in-memory list empties at once on confirm, but the store is polled because it may be
        // written later.
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        assertEquals(0, search.searchHistory.size());
        waitFor(() -> HistoryStore.getHistory().isEmpty());
    }

    @Test
    public void extractorSearchLoadsPageAfterPage() throws Exception {
        start(true);
        SearchFragment search = openSearch();
        submit(search, "trending");
        OnlineSearchResultFragment results = (OnlineSearchResultFragment) search.contentFragment;
        // Six hits, four a page: the first page leaves a token, the list (emptied by the block
        // list) asks for the next one, which is the last.
        waitFor(() -> results.allItemsLoaded);
        // After the last page the token is null and allItemsLoaded is set; items stays at 0
        // because the default block list drops all six hits.
        assertNull(results.nextPageToken);
        assertEquals(0, results.items.size());
    }

    @Test
    public void searchShowsEmptyMessageWhenNothingMatchesOrTheSiteIsDown() throws Exception {
        start(false);
        SearchFragment search = openSearch();
        submit(search, "volcano");
        TextView message = search.contentFragment.loadingView.messageText;
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        String empty = main.getString(R.string.empty_search_result);
        assertEquals(empty, message.getText().toString());

        // Once the site is down, a failed request shows the same empty-result text as a search
        // with no matches. The message is hidden first so the wait below sees it shown again.
        AppHost.siteDown();
        message.setVisibility(View.GONE);
        submit(search, "food");
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(empty, message.getText().toString());
    }

    @Test
    public void newSearchPutsItsAdAtRowTwo() throws Exception {
        // With a block list that no title matches, all six "trending" hits stay in the list.
        VideoSearch.segments = new String[]{"blocked"}; // a block list that no title matches
        start(false);
        SearchFragment search = openSearch();
        submit(search, "trending");
        SearchResultFragment results = (SearchResultFragment) search.contentFragment;
        waitFor(() -> results.items.size() == 6);
        // The pending ad is set before the second search. That search starts a new list with the
        // ad at position 2, so the count is 6 videos plus 1 ad, giving 7.
        MoPubAdManager.setPendingNativeBannerAd(new com.mopub.nativeads.NativeAd());
        submit(search, "Trending");
        waitFor(() -> results.adapter.getItemCount() == 7);
        assertEquals(AdAwareAdapter.TYPE_AD, results.adapter.getItemViewType(2));
    }

    @Test
    public void laterPageThatFailsLeavesScrollLoadingFree() throws Exception {
        VideoSearch.segments = new String[]{"blocked"};
        start(true);
        SearchFragment search = openSearch();
        // Typed inline rather than through submit(), so no idle follows and the loop below can
        // react as soon as the first page sets nextPageToken.
        TextView field = search.searchView.findViewById(com.dueeeke.videoplayer.R.id.search_src_text);
        field.setText("trending");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OnlineSearchResultFragment results = (OnlineSearchResultFragment) search.contentFragment;
        // The site goes down once the first page is read, before the list asks for the next one.
        for (int i = 0; i < 100 && results.nextPageToken == null; i++) Thread.sleep(50);
        AppHost.siteDown();
        waitFor(() -> results.loadingView.messageText.getVisibility() == View.VISIBLE);
        // The first page's four items stay, and loading is false after the failure, so a later
        // scroll can ask again.
        assertEquals(4, results.items.size());
        assertFalse(results.loading);
    }

    void start(boolean flag) throws Exception {
        AppHost.start();
        // commit() writes synchronously, so loadFlags on the next line reads the new value; the
        // activity is built only after the flags are loaded.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("flag_c", flag).commit();
        PlayerConfig.loadFlags();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(100);
    }

    /** The main screen's toolbar search item; waits for the history to load. */
    SearchFragment openSearch() throws Exception {
        android.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        AppHost.idle(100);
        SearchFragment search = main.findFragment(SearchFragment.class);
        assertNotNull(search);
        // Either the fragment has loaded entries or the store is empty, in which case there is
        // nothing to wait for.
        waitFor(() -> !search.searchHistory.isEmpty() || HistoryStore.getHistory().isEmpty());
        AppHost.idle(100);
        return search;
    }

    static void submit(SearchFragment search, String query) {
        // The field is found through the view library's search_src_text id inside searchView.
        TextView field = search.searchView.findViewById(com.dueeeke.videoplayer.R.id.search_src_text);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle(100);
    }
}
