package adapter.multitype;

import android.content.Context;
import android.view.View;

import adapter.multitype.base.ItemDelegate;
import adapter.multitype.base.ItemHolder;

import java.util.List;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A list adapter whose rows come from several delegates: each item is drawn by the first added
 * delegate that claims it. Built on the base-adapter library's MultiItemTypeAdapter.
 */
public class MultiTypeAdapter extends MultiItemTypeAdapter<Object> {

    public MultiTypeAdapter(Context context, List data) {
        super(context, data);
    }

    public void addDelegate(final ItemDelegate delegate) {
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return delegate.isForViewType(item, position);
            }

            @Override
            public int getItemViewLayoutId() {
                return delegate.getLayoutId();
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                delegate.convert((ItemHolder) holder, item, position);
            }
        });
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new ItemHolder(itemView);
    }
}
