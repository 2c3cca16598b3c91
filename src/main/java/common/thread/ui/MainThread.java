package common.thread.ui;

import app.task.TaskRunner;

/**
 * Another name of TaskRunner's main-thread side.
 */
public class MainThread extends TaskRunner {

    public static void post(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
