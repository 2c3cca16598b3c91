package app.base;

import android.content.Context;

import e.b.a.i_2;
import e.b.a.k;

/**
 * Fragment base under the real names: the host activity as {@code activity}, and back presses reach
 * {@link #onBackPressed()}.
 */
public class BaseFragment extends k {
    public i_2 activity;

    @Override
    public void q0(Context context) {
        super.q0(context);
        activity = Z;
    }

    @Override
    public boolean a() {
        return onBackPressed();
    }

    /**
     * True when the press was handled here; the default leaves it to the host.
     */
    public boolean onBackPressed() {
        return false;
    }
}
