// Stand-in for ItemViewDelegate of the base-adapter library (com.zhy.adapter.recyclerview.base): one
// kind of row of a multi-type adapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    /** isForViewType: whether this delegate draws the item. */
    boolean isForViewType(T item, int position);

    int getItemViewLayoutId();

    /** convert: binds the item into the row. */
    void convert(ViewHolder holder, T item, int position);
}
