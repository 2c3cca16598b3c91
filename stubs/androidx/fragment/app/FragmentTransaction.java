// Stand-in for androidx.fragment.app.FragmentTransaction on the framework android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentTransaction {
    public final android.app.FragmentTransaction transaction;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Takes a framework Fragment here, unlike AndroidX, which takes
     * androidx.fragment.app.Fragment.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
