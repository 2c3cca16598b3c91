// Stand-in for ViewHolder of the base-adapter library (com.zhy.adapter.recyclerview.base): a row with
// its child views looked up once by id.
package c.x.a.a.c;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public c_2(View itemView) {
        super(itemView);
    }

    /** getView. */
    @SuppressWarnings("unchecked")
    public <V extends View> V I(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    /** getConvertView: the row's root view. */
    public View H() {
        return itemView;
    }

    /** setOnClickListener on a child. */
    public c_2 J(int id, View.OnClickListener listener) {
        I(id).setOnClickListener(listener);
        return this;
    }
}
