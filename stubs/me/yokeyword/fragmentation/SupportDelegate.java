// Stand-in for Fragmentation's support delegate (SupportActivityDelegate / SupportFragmentDelegate): returned by
// SupportActivity and SupportFragment; it gives the transaction delegate of the same fragment manager.
package me.yokeyword.fragmentation;

import android.app.FragmentManager;

public class SupportDelegate {
    final FragmentManager fm;

    SupportDelegate(FragmentManager fm) {
        this.fm = fm;
    }

    public TransactionDelegate getTransactionDelegate() {
        return new TransactionDelegate(fm);
    }
}
