// Stands in for the file picker's status-bar hook (c.i.a.m.a_2): a(activity) styles the picker's
// status bar, b() tells whether the picker shows in night mode.
package c.i.a.m;

import android.app.Activity;

public interface a_2 {
    void a(Activity activity);

    boolean b();
}
