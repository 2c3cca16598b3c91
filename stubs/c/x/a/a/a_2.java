// Stand-in for CommonAdapter of the base-adapter library (com.zhy.adapter.recyclerview): one row
// layout for every item, bound by j (convert).
package c.x.a.a;

import android.content.Context;

import java.util.List;

public abstract class a_2<T> extends b_2<T> {

    public a_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        a(new c.x.a.a.c.a_2<T>() {
            @Override
            public boolean a(T item, int position) {
                return true;
            }

            @Override
            public int b() {
                return layoutId;
            }

            @Override
            public void c(c.x.a.a.c.c_2 holder, T item, int position) {
                j(holder, item, position);
            }
        });
    }

    /** convert. */
    public abstract void j(c.x.a.a.c.c_2 holder, T item, int position);
}
