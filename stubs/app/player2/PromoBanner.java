// Stand-in for the house promo banner (app.player2.PromoBanner): there is nothing to show.
package app.player2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class PromoBanner {

    public static void init(Context context) {
    }

    /**
     * Returns the banner view, or null when there is nothing to show.
     */
    public static View createView(Activity activity) {
        return null;
    }
}
