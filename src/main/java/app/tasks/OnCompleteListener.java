/*
 * Callback that CompletionQueue invokes, one listener at a time, with the finished task.
 */
package app.tasks;

public interface OnCompleteListener<TResult> {
    
    void onComplete(Task<TResult> task);
    
}
