// Stand-in for Fragmentation's support delegate (SupportActivityDelegate / SupportFragmentDelegate): returned by
// i_2.S() and k.M1(); p() gives the transaction delegate j_2 of the same fragment manager.
package e.b.a;

import android.app.FragmentManager;

public class h_2 {
    final FragmentManager fm;

    h_2(FragmentManager fm) {
        this.fm = fm;
    }

    public j_2 p() {
        return new j_2(fm);
    }
}
