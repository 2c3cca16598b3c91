// Stands in for the obfuscated background task of a thread-utility library (c.v.a.c_2, a SimpleTask):
// b() runs on d_2's pool, then f(result) or e(error) on the main thread; d() when cancelled.
package c.v.a;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class c_2<T> implements Runnable {
    private static final int RUNNING = 0, DONE = 1, CANCELLED = 2;

    private final AtomicInteger state = new AtomicInteger(RUNNING);
    volatile Future<?> future;

    /** The work, on a background thread. */
    public abstract T b() throws Throwable;

    /** Called on the main thread when the task is cancelled before it delivered. */
    public void d() {
    }

    /** Called on the main thread when b() threw. */
    public void e(Throwable error) {
        Log.e("ThreadUtils", "task failed", error);
    }

    /** Called on the main thread with b()'s result. */
    public abstract void f(T result);

    @Override
    public void run() {
        if (state.get() != RUNNING) return;
        try {
            final T result = b();
            d_2.j(new Runnable() {
                @Override
                public void run() {
                    if (state.compareAndSet(RUNNING, DONE)) f(result);
                }
            });
        } catch (final Throwable error) {
            d_2.j(new Runnable() {
                @Override
                public void run() {
                    if (state.compareAndSet(RUNNING, DONE)) e(error);
                }
            });
        }
    }

    void cancel() {
        if (!state.compareAndSet(RUNNING, CANCELLED)) return;
        if (future != null) future.cancel(true);
        d_2.j(new Runnable() {
            @Override
            public void run() {
                d();
            }
        });
    }
}
