package common.thread;

import app.task.TaskRunner;

/**
 * Another name of TaskRunner.
 */
public class MainThread extends TaskRunner {
}
