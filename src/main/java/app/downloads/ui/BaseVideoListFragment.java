/*
 * Runs a paged search for a list nested in a SearchFragment. Subclasses supply fetchPage,
 * hasMorePages, resetPaging and bindItem, and this class owns the RecyclerView, the ad rows and
 * the paging. search resets paging and calls startSearchLoader, whose task calls fetchPage and
 * hands the Pair to showResults. showResults drops blocked videos, adds at most one ad row per
 * page, and replaces or appends the items. Paginate scroll callbacks then call startSearchLoader
 * again, and the loading and allItemsLoaded flags shared by showResults and scrollListener keep
 * one load from overlapping the next.
 */
package app.downloads.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FacebookAdManager;
import app.ads.MoPubAdManager;
import app.player2.PlayerConfig;
import app.player2.PromoBanner;
import app.search.VideoSearch;
import app.util.AdAwareAdapter;
import app.util.DebugLog;

import com.facebook.ads.NativeAd;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.ui.widget.LoadingEmptyView;
import com.player.supervideo.xvideoplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.paginate.Paginate;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseVideoListFragment<T extends VideoBean> extends SupportFragment {

    public static final String TAG = BaseVideoListFragment.class.getSimpleName();

    /**
     * Backing list given to the CommonAdapter in onViewCreated; showResults clears and appends to
     * this same list instead of assigning a new one, then notifies adapter.
     */
    public ArrayList<T> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public LoadingEmptyView loadingView;
    /**
     * Query of the last search started; loadQueryFromHost compares the host's query against it so
     * the same search is not run twice.
     */
    public String query;
    /**
     * Built by showResults on the first result that has more pages, and null until then.
     */
    public Paginate endlessScroll;
    public AdAwareAdapter adapter;
    /**
     * loading is raised by scrollListener.onLoadMore and lowered when a result or a null result
     * arrives; allItemsLoaded is written only in showResults, from hasMorePages.
     */
    public boolean loading, allItemsLoaded;
    /**
     * Cast from the parent fragment in onAttach; startSearchLoader returns early while it is null.
     */
    public SearchFragment searchHost;
    /**
     * Latest loader task; startSearchLoader passes any earlier one to d_2.a before building a new
     * one.
     */
    public c.v.a.c_2 currentTask;

    /**
     * Requires the parent fragment to be a SearchFragment or null; any other parent type throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchHost = ((SearchFragment) getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.list_with_loading_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.loading_view);

        // A restored query makes loadQueryFromHost skip the search when the host still holds the
        // same text.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new WrapContentLinearLayoutManager(App.appContext);
        recyclerView.setLayoutManager(lm);
        // AdAwareAdapter wraps a plain CommonAdapter over items, whose rows are drawn by the
        // subclass's bindItem.
        adapter = new AdAwareAdapter(new CommonAdapter<T>(_mActivity, R.layout.search_result_item, items) {
            @Override
            public void convert(ViewHolder holder, T item, int position) {
                bindItem(holder, item, position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Any touch on the list clears focus from the host's search field; returning false leaves
        // the event to the RecyclerView so scrolling still works, and errors thrown by the host
        // are printed and swallowed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    searchHost.clearSearchFocus();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Runs only after adapter and recyclerView are set, because a search started here ends in
        // showResults, which uses both.
        loadQueryFromHost();
    }

    /**
     * Read by showResults to keep endless scrolling on or turn it off, and by startSearchLoader to
     * decide whether to show the progress view.
     */
    public abstract boolean hasMorePages();

    /**
     * Called by search before each new load so the next fetchPage starts again from the first
     * page.
     */
    public abstract void resetPaging();

    public abstract void bindItem(ViewHolder holder, T item, int position);

    /**
     * Called from the loader task; the Pair's first value tells showResults whether to replace the
     * rows (first page) or append them, and null means nothing was fetched.
     */
    public abstract Pair<Boolean, ArrayList<T>> fetchPage();

    /**
     * Example: host query "cats" with stored query "cats" does nothing; host query "dogs" is
     * stored and searched; an empty host query never starts a search.
     */
    public void loadQueryFromHost() {
        if (!TextUtils.isEmpty(searchHost.getQuery()) && !searchHost.getQuery().equals(query)) {
            query = searchHost.getQuery();
            search(query);
        }
    }

    public void search(String query) {
        try {
            if (TextUtils.isEmpty(query)) {
                return;
            }

            // The query is stored before the isAdded() check, so it is kept even when no load starts.
            this.query = query;

            if (!isAdded()) {
                return;
            }
            // In SearchResultFragment this sets page 1 and makes hasMorePages false, so
            // startSearchLoader shows the progress view and the result comes back marked as a
            // first page.
            resetPaging();

            startSearchLoader();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Strips spaces and hyphens from text and lowercases it, then tests each keyword as a plain
     * substring, with keywords used exactly as given. Example: "Foo-Bar Clip" becomes "foobarclip"
     * and matches "barclip". Null or empty text never matches.
     */
    public final boolean containsKeyword(String text, String[] keywords) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        text = text.replaceAll("[ -]", "").toLowerCase();

        for (String word : keywords) {
            if (text.contains(word)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing when the fragment is not added, so a late result touches no views.
     */
    public final void showResults(boolean firstPage, List<T> videoList) {
        if (!isAdded()) {
            return;
        }
        hideLoadingView();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (videoList != null && videoList.size() > 0) {
            // 移除标题或上传者命中屏蔽关键词的视频
            String[] keywords = VideoSearch.getSegments();
            // Filtering edits videoList itself through its iterator, so the list from fetchPage
            // must support remove; the ad checks below count only the videos that survive.
            Iterator<T> iterator = videoList.iterator();
            while (iterator.hasNext()) {
                T v = iterator.next();
                if (containsKeyword(v.name, keywords) || containsKeyword(v.uploaderName, keywords)) {
                    iterator.remove();
                }
            }

            // A first page replaces the whole list, so earlier ads and rows are dropped before the
            // ad row is placed, and the data set is redrawn in one call.
            if (firstPage) {
                adapter.clearAds();
                items.clear();
                // The ad row goes at 2 plus whatever getItemCount reports after both clears. It is
                // placed only when more than 4 videos remain, trying a Facebook native ad first,
                // then a MoPub banner, then PromoBanner when PlayerConfig.isAnyFlagSetWithC() is
                // true.
                int offset = 2;
                int position = offset + adapter.getItemCount();

                NativeAd ad = FacebookAdManager.pollNativeAd();
                if (ad != null && videoList.size() > 4) {
                    View adView = FacebookAdManager.createNativeAdView(getActivity(), ad);
                    adapter.addAd(position, new AdAwareAdapter.AdItem(adView, 2));
                } else if (videoList.size() > 4){
                    View adView = MoPubAdManager.renderNativeBannerAdView();
                    if (PlayerConfig.isAnyFlagSetWithC() && adView == null) {
                        adView = PromoBanner.createView(_mActivity);
                    }
                    if (adView != null) {
                        adapter.addAd(position, new AdAwareAdapter.AdItem(adView, 2));
                    }
                }

                items.addAll(videoList);
                adapter.notifyDataSetChanged();
            } else {
                // Example: with 20 rows showing and 8 new videos plus an ad, the ad is added at 22
                // and 9 rows are reported inserted from position 20; without an ad, 8 rows from
                // 20. Later pages have no PromoBanner fallback.
                int lastPosition = adapter.getItemCount();
                NativeAd nativeAd = FacebookAdManager.pollNativeAd();
                int growCount = videoList.size();
                if (nativeAd != null && videoList.size() > 4) {
                    View adView = FacebookAdManager.createNativeAdView(getActivity(), nativeAd);
                    adapter.addAd(2 + lastPosition, new AdAwareAdapter.AdItem(adView, 2 + lastPosition));
                    growCount++;
                } else if (videoList.size() > 4){
                    View adView = MoPubAdManager.renderNativeBannerAdView();
                    if (adView != null) {
                        adapter.addAd(2 + lastPosition, new AdAwareAdapter.AdItem(adView, 2 + lastPosition));
                        growCount++;
                    }
                }

                items.addAll(videoList);
                adapter.notifyItemRangeInserted(lastPosition, growCount);
            }
        } else if (firstPage) {
            loadingView.showMessage(_mActivity.getString(R.string.empty_search_result));
        }

        // When no more pages remain and Paginate was never built, loading and allItemsLoaded are
        // left as they were.
        if (hasMorePages()) {
            if (endlessScroll == null) {
                if (recyclerView != null) {
                    endlessScroll = Paginate.with(recyclerView, scrollListener).build();
                }
            }
            endlessScroll.setHasMoreDataToLoad(true);
            loading = false;
            allItemsLoaded = false;
        } else {
            if (endlessScroll != null) {
                endlessScroll.setHasMoreDataToLoad(false);
                loading = false;
                allItemsLoaded = true;
            }
        }
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showProgress();
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    /**
     * Used both for the first search and for every scroll-triggered load; each call replaces
     * currentTask.
     */
    public final void startSearchLoader() {
        if (searchHost == null) {
            return;
        }
        if (currentTask != null) {
            c.v.a.d_2.a(currentTask);
        }

        DebugLog.logInfo(TAG, "searchLoader isHasNextPage " + hasMorePages());
        // Progress appears only when no further pages are expected, as right after resetPaging, so
        // loads started by scrolling keep the list on screen.
        if (!hasMorePages()) {
            showLoadingView();
        }

        // The task's b returns fetchPage's Pair and its f consumes it; currentTask keeps the
        // reference for the next call's d_2.a.
        currentTask = new c.v.a.c_2<Pair<Boolean, ArrayList<T>>>() {
            @Override
            public Pair<Boolean, ArrayList<T>> b() throws InterruptedException {
                FacebookAdManager.loadSecondNativeAdsManager("YOUR_PLACEMENT_ID");
                return fetchPage();
            }

            @Override
            public void f(Pair<Boolean, ArrayList<T>> result) {
                // A null result means the fetch failed or came back empty, and it shows the empty
                // message even for a later page; a later scroll may ask again.
                if (result != null) {
                    showResults(result.first, result.second);
                } else {
                    loadingView.showMessage(BaseVideoListFragment.this._mActivity.getString(R.string.empty_search_result));
                    loading = false;
                }
            }
        };
        c.v.a.d_2.b(currentTask);
    }

    /**
     * onLoadMore raises loading before starting the loader, and isLoading reports that flag back
     * to Paginate until showResults or the null-result branch lowers it.
     */
    public Paginate.Callbacks scrollListener = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            BaseVideoListFragment.this.loading = true;
            startSearchLoader();
        }

        @Override
        public boolean hasLoadedAllItems() {
            return allItemsLoaded;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }
    };
}
