package ui.support.base;

import android.content.Context;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The same fragment base, with the host activity as {@code hostActivity}.
 */
public class BaseFragment extends app.base.BaseFragment {
    public SupportActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = _mActivity;
    }
}
