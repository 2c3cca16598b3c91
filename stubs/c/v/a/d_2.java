// Stands in for the obfuscated thread-utility library (c.v.a.d_2, ThreadUtils-like): a background
// pool for c_2 tasks and runnables, a worker Handler, and main-thread posting.
package c.v.a;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler workerHandler;

    /** cancel */
    public static void a(c_2<?> task) {
        task.cancel();
    }

    /** execute */
    public static <T> void b(c_2<T> task) {
        task.future = pool.submit(task);
    }

    /** Runs the runnable on the background pool. */
    public static void c(Runnable runnable) {
        pool.execute(runnable);
    }

    /** A Handler on a worker thread of its own. */
    public static synchronized Handler e() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread("ThreadUtils");
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }
        return workerHandler;
    }

    /** Runs the runnable on the main thread after ms, unless the activity is gone by then. */
    public static void i(final Activity activity, final Runnable runnable, long ms) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) runnable.run();
            }
        }, ms);
    }

    /** Runs the runnable on the main thread: at once when already there. */
    public static void j(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
