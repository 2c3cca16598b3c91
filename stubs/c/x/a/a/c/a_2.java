// Stand-in for ItemViewDelegate of the base-adapter library (com.zhy.adapter.recyclerview.base): one
// kind of row of a multi-type adapter.
package c.x.a.a.c;

public interface a_2<T> {

    /** isForViewType: whether this delegate draws the item. */
    boolean a(T item, int position);

    /** getItemViewLayoutId. */
    int b();

    /** convert: binds the item into the row. */
    void c(c_2 holder, T item, int position);
}
