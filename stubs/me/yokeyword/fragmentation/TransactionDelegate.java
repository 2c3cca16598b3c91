// Stand-in for Fragmentation's TransactionDelegate on the framework android.app.FragmentManager:
// start(fragment) adds the fragment over the top one in the same container (hiding it) on the back
// stack; fragments are tagged with their class name, which SupportActivity.findFragment finds them by.
package me.yokeyword.fragmentation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.List;

public class TransactionDelegate {
    final FragmentManager fm;

    TransactionDelegate(FragmentManager fm) {
        this.fm = fm;
    }

    public void start(SupportFragment fragment) {
        SupportFragment top = top(fm);
        String tag = fragment.getClass().getName();
        commit(fm.beginTransaction().add(top.getId(), fragment, tag).hide(top).addToBackStack(tag));
    }

    void loadRoot(int containerId, SupportFragment fragment) {
        commit(fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()));
    }

    // The last added fragment of this manager that is shown.
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    void commit(FragmentTransaction transaction) {
        if (fm.isStateSaved()) {
            Fragmentation.report(new IllegalStateException("Fragment transaction after onSaveInstanceState"));
        }
        transaction.commitAllowingStateLoss();
    }
}
