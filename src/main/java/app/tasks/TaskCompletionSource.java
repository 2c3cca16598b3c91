/*
 * Producer-side handle that owns one TaskImpl and forwards each call to it. Its set methods throw
 * once the task is complete, and its try methods return false instead.
 */
package app.tasks;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}
