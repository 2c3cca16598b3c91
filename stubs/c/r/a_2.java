// Stand-in for Paginate (com.paginate.Paginate), endless scrolling of a RecyclerView: on every scroll or
// layout, when built and when told there is more, it asks for the next page (a_3.a()) if the list is on
// screen and its last shown row is within a few rows of the end, unless a load runs or all is loaded.
package c.r;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class a_2 {
    private static final int THRESHOLD = 5;

    private final RecyclerView recyclerView;
    private final a_3 callbacks;
    private boolean hasMore = true;

    a_2(RecyclerView recyclerView, a_3 callbacks) {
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
    public static Builder b(RecyclerView recyclerView, a_3 callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    /** setHasMoreDataToLoad. */
    public void a(boolean hasMoreDataToLoad) {
        hasMore = hasMoreDataToLoad;
        check();
    }

    private void check() {
        if (!hasMore || callbacks.isLoading() || callbacks.b() || recyclerView.getAdapter() == null
                || recyclerView.getHeight() == 0) return;
        int total = recyclerView.getAdapter().getItemCount();
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (total == 0 || last >= total - 1 - THRESHOLD) callbacks.a();
    }

    /** The callbacks. */
    public interface a_3 {
        /** onLoadMore. */
        void a();

        /** hasLoadedAllItems. */
        boolean b();

        boolean isLoading();
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private final a_3 callbacks;

        Builder(RecyclerView recyclerView, a_3 callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        /** build. */
        public a_2 a() {
            return new a_2(recyclerView, callbacks);
        }
    }
}
