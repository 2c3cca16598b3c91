package app.task;

/**
 * Another name of TaskRunner.
 */
public class MainThread extends TaskRunner {
}
