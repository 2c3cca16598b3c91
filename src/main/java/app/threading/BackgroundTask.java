package app.threading;

/**
 * app.task.BackgroundTask whose main-thread result method is named onResult.
 */
public abstract class BackgroundTask<T> extends app.task.BackgroundTask<T> {

    public abstract void onResult(T result);

    @Override
    public void onPostExecute(T result) {
        onResult(result);
    }
}
