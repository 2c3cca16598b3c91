package adapter.multitype.base;

import android.view.View;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A row of a {@link adapter.multitype.MultiTypeAdapter}, with its child views looked up by id.
 */
public class ItemHolder extends ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
