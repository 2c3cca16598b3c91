// Stand-in for AndroidX RecyclerView (Recycler = u, State = y): every item of the adapter is a child
// view, made and bound whenever the adapter or layout manager is set or the adapter reports a change (the
// layout manager's onLayoutChildren pass picks them). The rows stack vertically and scroll by dragging or scrollBy;
// scroll listeners hear every scroll and a (0, 0) call after each layout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layout;
    private final Recycler recycler = new Recycler(this);
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };
    private int contentHeight;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A size hint only: this list lays out all of its rows on every change anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        // A null manager throws here; AndroidX accepts null, and throws for a manager already
        // attached to another list.
        layoutManager.rv = this;
        fill();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        recycler.recycleAll();
        recycler.pool.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        fill();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Rebuilds every row on each change; AndroidX binds only rows near the visible window and
     * recycles them as it scrolls.
     */
    private void fill() {
        if (adapter == null || layout == null) {
            recycler.recycleAll();
        } else {
            layout.onLayoutChildren(recycler, new State(adapter.getItemCount()));
        }
        if (getWidth() > 0) {
            // Already on screen: place the new rows right away, so their positions are known now.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int total = getPaddingTop() + getPaddingBottom();
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthSpec, 0, unbounded, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        contentHeight = total;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(total, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        scrollTo(0, getScrollY());
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, 0, 0);
    }

    /**
     * Scrolls to the clamped offset; AndroidX ignores scrollTo and only logs a warning.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    /**
     * Scrolling here moves the view's own scroll offset, which AndroidX leaves at zero, shifting
     * child views instead.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, l - oldl, t - oldt);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Drags only; there is no fling after the finger lifts, unlike AndroidX.
            scrollBy(0, (int) (lastY - ev.getY()));
        }
        lastY = ev.getY();
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The adapter: makes and binds the row holders, and tells the list when its data changed. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        /**
         * Rebuilds the whole list with no item animations; AndroidX animates the inserted items.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /** Hears that an adapter's data changed (every notify call reaches onChanged). */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /**
     * Keeps no position; AndroidX holders report their adapter and layout positions.
     */
    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            // A null itemView is stored here; AndroidX throws IllegalArgumentException.
            this.itemView = itemView;
        }
    }

    /**
     * Listeners hear only onScrolled; AndroidX also calls onScrollStateChanged for dragging,
     * settling and idle.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Places the adapter's rows; onLayoutChildren runs on every change. */
    public abstract static class LayoutManager {
        RecyclerView rv;

        public void onLayoutChildren(Recycler recycler, State state) {
        }
    }

    /** Recycler: hands out bound row views, reusing the holders of the previous pass by view type. */
    public static class Recycler {
        final RecyclerView rv;
        final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
        final ArrayList<ViewHolder> shown = new ArrayList<>();

        Recycler(RecyclerView rv) {
            this.rv = rv;
        }

        /** Takes every row off the list into the pool. */
        public void recycleAll() {
            for (ViewHolder holder : shown) {
                ArrayList<ViewHolder> list = pool.get(holder.itemViewType);
                if (list == null) pool.put(holder.itemViewType, list = new ArrayList<>());
                list.add(holder);
            }
            shown.clear();
            rv.removeAllViews();
        }

        /** A view bound to the item at this position, not yet added to the list. */
        @SuppressWarnings("unchecked")
        public View getViewForPosition(int position) {
            int type = rv.adapter.getItemViewType(position);
            ArrayList<ViewHolder> list = pool.get(type);
            ViewHolder holder = list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
            if (holder == null) {
                holder = rv.adapter.onCreateViewHolder(rv, type);
                holder.itemViewType = type;
            }
            rv.adapter.onBindViewHolder(holder, position);
            shown.add(holder);
            return holder.itemView;
        }
    }

    /** State of a layout pass. */
    public static class State {
        final int itemCount;

        State(int itemCount) {
            this.itemCount = itemCount;
        }

        public int getItemCount() {
            return itemCount;
        }
    }
}
