package ui.support.base;

import android.content.Context;

import e.b.a.i_2;

/**
 * The same fragment base, with the host activity as {@code hostActivity}.
 */
public class BaseFragment extends app.base.BaseFragment {
    public i_2 hostActivity;

    @Override
    public void q0(Context context) {
        super.q0(context);
        hostActivity = Z;
    }
}
