// Stand-in for the AppCompat Toolbar (androidx.appcompat.widget.Toolbar), handing on to the framework
// Toolbar. The menu named by the layout's app:menu is inflated at once, since no code inflates it.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.player.supervideo.xvideoplayer.R;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.menu});
        int menu = a.getResourceId(0, 0);
        a.recycle();
        if (menu != 0) inflateMenu(menu);
    }

    /** The menu item click listener. */
    public interface OnMenuItemClickListener extends android.widget.Toolbar.OnMenuItemClickListener {
    }
}
