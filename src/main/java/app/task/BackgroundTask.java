package app.task;

import java.util.concurrent.Future;

/**
 * Work run by TaskRunner: doInBackground on a worker thread, then onPostExecute with its result on
 * the main thread, unless the task was cancelled first.
 */
public abstract class BackgroundTask<T> implements Runnable {
    public volatile boolean cancelled;
    public Future<?> future;

    public abstract T doInBackground() throws InterruptedException;

    public abstract void onPostExecute(T result);

    @Override
    public void run() {
        try {
            final T result = doInBackground();
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        onPostExecute(result);
                    }
                }
            });
        } catch (Throwable e) {
            if (!cancelled) {
                e.printStackTrace();
            }
        }
    }
}
