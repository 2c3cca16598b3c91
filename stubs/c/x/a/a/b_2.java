// Stand-in for MultiItemTypeAdapter of the base-adapter library (com.zhy.adapter.recyclerview): each
// item is drawn by the first added delegate that claims it; the view type is that delegate's index.
package c.x.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> extends RecyclerView.Adapter<c.x.a.a.c.c_2> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final ArrayList<c.x.a.a.c.a_2<T>> delegates = new ArrayList<>();

    public b_2(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** addItemViewDelegate. */
    public b_2<T> a(c.x.a.a.c.a_2<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /** Makes the holder of a row; subclasses may give their own holder type. */
    protected c.x.a.a.c.c_2 createHolder(View itemView) {
        return new c.x.a.a.c.c_2(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).a(item, position)) return i;
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public c.x.a.a.c.c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(mContext).inflate(delegates.get(viewType).b(), parent, false));
    }

    @Override
    public void onBindViewHolder(c.x.a.a.c.c_2 holder, int position) {
        delegates.get(getItemViewType(position)).c(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
