/*
 * Abstract base type for TaskImpl; it declares only a public no-argument constructor.
 */
package app.tasks;

public abstract class Task<TResult> {
    public Task() {}
}
