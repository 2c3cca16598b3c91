// Stand-in for androidx.multidex.MultiDexApplication: the plain Application (one dex here, nothing to install).
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
