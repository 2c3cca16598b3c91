package adapter.multitype.base;

/**
 * One kind of row of a {@link adapter.multitype.MultiTypeAdapter}: which items it draws, its
 * layout, and how an item is bound into it.
 */
public interface ItemDelegate<T> {

    boolean isForViewType(T item, int position);

    int getLayoutId();

    void convert(ItemHolder holder, T item, int position);
}
