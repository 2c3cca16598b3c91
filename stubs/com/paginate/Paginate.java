// Stand-in for Paginate (com.paginate.Paginate), endless scrolling of a RecyclerView: on every scroll or
// layout, when built and when told there is more, it asks for the next page (onLoadMore) if the list is on
// screen and its last shown row is within a few rows of the end, unless a load runs or all is loaded.
package com.paginate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Paginate {
    private static final int THRESHOLD = 5;

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private boolean hasMore = true;

    Paginate(RecyclerView recyclerView, Callbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                check();
            }
        });
        check();
    }

    /** with: starts the builder. */
    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        hasMore = hasMoreDataToLoad;
        check();
    }

    private void check() {
        if (!hasMore || callbacks.isLoading() || callbacks.hasLoadedAllItems() || recyclerView.getAdapter() == null
                || recyclerView.getHeight() == 0) return;
        int total = recyclerView.getAdapter().getItemCount();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (total == 0 || last >= total - 1 - THRESHOLD) callbacks.onLoadMore();
    }

    /** The callbacks. */
    public interface Callbacks {
        void onLoadMore();

        boolean hasLoadedAllItems();

        boolean isLoading();
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;

        Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Paginate build() {
            return new Paginate(recyclerView, callbacks);
        }
    }
}
