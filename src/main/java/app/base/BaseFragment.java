package app.base;

import android.content.Context;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base under the real names: the host activity as {@code activity}, and back presses reach
 * {@link #onBackPressed()}.
 */
public class BaseFragment extends SupportFragment {
    public SupportActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = _mActivity;
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    /**
     * True when the press was handled here; the default leaves it to the host.
     */
    public boolean onBackPressed() {
        return false;
    }
}
