/*
 * Receives a task's outcome: its result on success, or the exception thrown.
 */
package app.database.tasks;

public interface ResultCallback<R> {
    void onSuccess(R result);
    void onFailure(Exception e);
}
