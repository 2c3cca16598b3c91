package app.task;

import android.app.Activity;
import android.os.Handler;

import app.util.MainHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The app's thread helper: a worker pool, a worker-looper Handler and the main thread (the last two
 * are the thread library's, c.v.a.d_2). The other names (app.task.MainThread, app.threading.MainThread,
 * common.thread.MainThread, common.thread.ui.MainThread) hand on to it.
 */
public class TaskRunner {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * A Handler on a worker thread, for short jobs such as database queries.
     */
    public static Handler getHandler() {
        return c.v.a.d_2.e();
    }

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        c.v.a.d_2.j(runnable);
    }

    /**
     * Runs on the main thread while the activity is not finishing.
     */
    public static void runOnActivity(final Activity activity, final Runnable runnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Runs on the main thread while the fragment is added to its activity.
     */
    public static void runWhenAttached(final SupportFragment fragment, final Runnable runnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Runs on the main thread after the delay, even when the activity has finished meanwhile.
     */
    public static void postDelayed(Activity activity, Runnable runnable, long delayMillis) {
        MainHandler.instance.postDelayed(runnable, delayMillis);
    }

    public static void execute(BackgroundTask<?> task) {
        task.future = executor.submit(task);
    }

    public static void cancel(BackgroundTask<?> task) {
        task.cancelled = true;
        if (task.future != null) {
            task.future.cancel(true);
        }
    }
}
