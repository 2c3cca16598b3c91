// Stand-in for androidx.fragment.app.FragmentTransaction on the framework android.app.FragmentTransaction:
// p(int, Fragment) = replace, i() = commit.
package b.m.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class l {
    public final FragmentTransaction transaction;

    public l(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public l p(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int i() {
        return transaction.commit();
    }
}
