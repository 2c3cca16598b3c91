// Stand-in for AndroidX LinearLayoutManager: a vertical list of all the adapter's items;
// onLayoutChildren puts back the old rows and adds a bound row for every position, in order.
package androidx.recyclerview.widget;

import android.content.Context;

import android.util.AttributeSet;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        recycler.recycleAll();
        for (int i = 0; i < state.getItemCount(); i++) {
            rv.addView(recycler.getViewForPosition(i));
        }
    }

    /** The last position whose row shows in the list's window, or -1 when none does. */
    public int findLastVisibleItemPosition() {
        int bottom = rv.getScrollY() + rv.getHeight();
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            if (rv.getChildAt(i).getTop() < bottom) return i;
        }
        return -1;
    }
}
