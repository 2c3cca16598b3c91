// Stand-in for androidx.core.app.ActivityCompat: n(activity, permissions, code) = requestPermissions.
package b.i.h;

import android.app.Activity;

public class a_2 {
    public static void n(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
