/*
 * Adds executeTask and cancelTask, which pass a task straight to TaskRunner's execute and cancel.
 */
package app.threading;

import app.task.TaskRunner;

/**
 * Another name of TaskRunner.
 */
public class MainThread extends TaskRunner {

    public static void executeTask(BackgroundTask<?> task) {
        execute(task);
    }

    public static void cancelTask(BackgroundTask<?> task) {
        cancel(task);
    }
}
