// Stand-in for the AppCompat PopupMenu (androidx.appcompat.widget.PopupMenu), handing on to the
// framework PopupMenu.
package b.b.p;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

public class i0 extends PopupMenu {

    public i0(Context context, View anchor) {
        super(context, anchor);
    }

    /** getMenu. */
    public Menu a() {
        return getMenu();
    }

    /** getMenuInflater. */
    public MenuInflater b() {
        return getMenuInflater();
    }

    /** setOnMenuItemClickListener. */
    public void d(d_2 listener) {
        setOnMenuItemClickListener(listener);
    }

    /** show. */
    public void e() {
        show();
    }

    /** OnMenuItemClickListener. */
    public interface d_2 extends OnMenuItemClickListener {
    }
}
