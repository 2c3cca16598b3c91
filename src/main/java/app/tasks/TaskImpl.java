/*
 * Stores a task's one-time outcome, either a result or an exception, behind its own lock. Each
 * setter tests and sets complete inside the lock, so only the first completion is kept, and then
 * has the completion queue run its listeners. The set methods throw IllegalStateException on a
 * second completion; the try methods return false and keep the first outcome.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

public final class TaskImpl<TResult> extends Task<TResult> {

    public final Object lock = new Object();
    public final CompletionQueue<TResult> completionQueue = new CompletionQueue<>();
    public boolean complete;
    public TResult result;
    public Exception exception;

    public void setException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotDone();
            complete = true;
            this.exception = exception;
        }
        // Dispatch happens after the lock is released, so no listener runs while this task's lock
        // is held.
        completionQueue.dispatch(this);
    }

    /**
     * A null result is accepted and still marks the task complete, unlike a null exception, which
     * is rejected before locking.
     */
    public void setResult(TResult result) {
        synchronized (lock) {
            checkNotDone();
            complete = true;
            this.result = result;
        }
        completionQueue.dispatch(this);
    }

    public boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            if (complete) {
                return false;
            } else {
                complete = true;
                this.exception = exception;
            }
        }
        completionQueue.dispatch(this);
        return true;
    }

    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (complete) {
                return false;
            } else {
                complete = true;
                this.result = result;
            }
        }
        completionQueue.dispatch(this);
        return true;
    }

    /**
     * Each caller here holds lock while calling this, so the read of complete cannot race another
     * setter.
     */
    public void checkNotDone() {
        Preconditions.checkState(!complete, "Task is already complete");
    }
}
