package adapter.multitype.base;

import android.view.View;

/**
 * A row of a {@link adapter.multitype.MultiTypeAdapter}, with its child views looked up by id.
 */
public class ItemHolder extends c.x.a.a.c.c_2 {

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return I(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        J(id, listener);
    }

    public View getConvertView() {
        return H();
    }
}
