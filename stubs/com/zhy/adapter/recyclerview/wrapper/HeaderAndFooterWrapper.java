// Stand-in for HeaderAndFooterWrapper of the base-adapter library (com.zhy.adapter.recyclerview.wrapper):
// header views, then the inner adapter's items, then footer views; the inner adapter's changes pass on.
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.zhy.adapter.recyclerview.base.ViewHolder;
/**
 * In this stub, headers and footers take one span like any row; the library's wrapper stretches
 * them across a GridLayoutManager or StaggeredGridLayoutManager.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final RecyclerView.Adapter inner;
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFootView(View view) {
        footers.add(view);
    }

    public int getFootersCount() {
        return footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return BASE_HEADER + position;
        int innerPosition = position - headers.size();
        if (innerPosition >= inner.getItemCount()) return BASE_FOOTER + innerPosition - inner.getItemCount();
        return inner.getItemViewType(innerPosition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_FOOTER) return new ViewHolder(footers.get(viewType - BASE_FOOTER));
        if (viewType >= BASE_HEADER) return new ViewHolder(headers.get(viewType - BASE_HEADER));
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) inner.onBindViewHolder(holder, innerPosition);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }
}
