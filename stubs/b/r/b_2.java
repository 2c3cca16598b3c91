// Stand-in for androidx.multidex.MultiDexApplication: the plain Application (one dex here, nothing to install).
package b.r;

import android.app.Application;

public class b_2 extends Application {
}
