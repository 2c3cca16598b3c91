// Stand-in for androidx.fragment.app.FragmentManager: the framework android.app.FragmentManager of an activity
// or fragment, with the support name a() = beginTransaction.
package b.m.a;

import android.app.FragmentManager;

public class h {
    public final FragmentManager fm;

    public h(FragmentManager fm) {
        this.fm = fm;
    }

    public l a() {
        return new l(fm.beginTransaction());
    }
}
