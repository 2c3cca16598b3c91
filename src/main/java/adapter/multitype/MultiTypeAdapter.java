package adapter.multitype;

import android.content.Context;
import android.view.View;

import adapter.multitype.base.ItemDelegate;
import adapter.multitype.base.ItemHolder;

import java.util.List;

/**
 * A list adapter whose rows come from several delegates: each item is drawn by the first added
 * delegate that claims it. Built on the multi-type adapter of c.x.a.a.
 */
public class MultiTypeAdapter extends c.x.a.a.b_2<Object> {

    public MultiTypeAdapter(Context context, List data) {
        super(context, data);
    }

    public void addDelegate(final ItemDelegate delegate) {
        a(new c.x.a.a.c.a_2<Object>() {
            @Override
            public boolean a(Object item, int position) {
                return delegate.isForViewType(item, position);
            }

            @Override
            public int b() {
                return delegate.getLayoutId();
            }

            @Override
            public void c(c.x.a.a.c.c_2 holder, Object item, int position) {
                delegate.convert((ItemHolder) holder, item, position);
            }
        });
    }

    @Override
    protected c.x.a.a.c.c_2 createHolder(View itemView) {
        return new ItemHolder(itemView);
    }
}
