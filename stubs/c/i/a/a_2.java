// Stands in for the file picker's entry point FilePicker (c.i.a.a_2).
package c.i.a;

import android.app.Activity;

public class a_2 {
    private final Activity activity;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    /** from */
    public static a_2 b(Activity activity) {
        return new a_2(activity);
    }

    /** chooseForBrowser */
    public h_2 a() {
        return new h_2(activity);
    }
}
