// Stand-in for androidx.core.content.PermissionChecker: checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        // Skips the app-op check, so never gives the app-op denial that AndroidX can return.
        return context.checkSelfPermission(permission);
    }
}
