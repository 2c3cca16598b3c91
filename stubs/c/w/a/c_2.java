// Stands in for an unknown SDK's start-up init (c.w.a.c_2.a), called in the main process: does nothing.
package c.w.a;

import android.content.Context;

public class c_2 {
    public static void a(Context context) {
    }
}
