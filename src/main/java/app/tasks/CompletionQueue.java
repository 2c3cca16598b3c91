package app.tasks;

import java.util.Queue;

public final class CompletionQueue<TResult> {
    
    /**
     * This class never assigns the queue itself; while it is null, dispatch does nothing.
     */
    public Queue<OnCompleteListener<TResult>> listeners;
    public boolean dispatching;
    public final Object lock = new Object();
    
    // Drains the queued listeners one by one, calling each outside the lock;
    // returns at once if there is no queue or a dispatch is already running.
    public final void dispatch(Task<TResult> task) {
        OnCompleteListener<TResult> listener;
        synchronized (lock) {
            if (listeners == null || dispatching) {
                return;
            }
            // The flag is set under the lock, so a concurrent dispatch returns early and this loop
            // picks up whatever that caller queued.
            dispatching = true;
        }
        while (true) {
            synchronized (lock) {
                listener = listeners.poll();
                if (listener == null) {
                    dispatching = false;
                    return;
                }
            }
            // Other threads can keep adding listeners while a slow one runs here.
            listener.onComplete(task);
        }
    }
    
}
