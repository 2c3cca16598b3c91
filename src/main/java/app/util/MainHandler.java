/*
 * Provides one Handler bound to the main thread's looper, created when the class loads. It is
 * reachable through the static instance field or Companion.getInstance(), so work posted to it
 * runs on the UI thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.DefaultConstructorMarker;

// 实现单例
public final class MainHandler extends Handler {

    // 伴生对象
    public static final Companion Companion = new Companion(null);

    public static final MainHandler instance;

    static {
        // 用主线程的looper 实例化当前类
        instance = new MainHandler(Looper.getMainLooper());
    }

    public MainHandler(Looper looper) {
        super(looper);
    }


    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final MainHandler getInstance() {
            return MainHandler.instance;
        }
    }
}
