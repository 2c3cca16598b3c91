// Stand-in for androidx.core.content.ContextCompat: b(ctx, id) = getColor, g(ctx, class) = getSystemService.
package b.i.i;

import android.content.Context;

public class a_2 {
    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static <T> T g(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
