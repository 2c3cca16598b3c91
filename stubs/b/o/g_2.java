// Stand-in for androidx.lifecycle.LifecycleObserver under its obfuscated name (marker interface).
package b.o;

import androidx.lifecycle.LifecycleObserver;

public interface g_2 extends LifecycleObserver {
}
