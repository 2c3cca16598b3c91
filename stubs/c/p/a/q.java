// Stands in for an unknown SDK's start-up init (c.p.a.q.j), called in every process: does nothing.
package c.p.a;

import android.content.Context;

public class q {
    public static void j(Context context) {
    }
}
