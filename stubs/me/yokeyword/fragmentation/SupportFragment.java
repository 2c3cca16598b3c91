// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation.SupportFragment) on the framework
// android.app.Fragment, whose lifecycle the screens override directly. _mActivity is the host activity;
// onBackPressedSupport() is asked first when Back is pressed.
package me.yokeyword.fragmentation;

import android.app.Fragment;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment {
    public SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    // Back press: true when handled here.
    public boolean onBackPressedSupport() {
        return false;
    }

    // A library callback with no work of its own; the screens only chain to it.
    public void o() {
    }

    public FragmentManager B() {
        return new FragmentManager(getChildFragmentManager());
    }

    // pop(): back to the fragment under this one.
    public void pop() {
        getFragmentManager().popBackStack();
    }

    public SupportDelegate getSupportDelegate() {
        return new SupportDelegate(getFragmentManager());
    }
}
