// Stand-in for androidx.core.content.PermissionChecker: a(ctx, permission) = checkSelfPermission.
package b.i.i;

import android.content.Context;

public class c_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
