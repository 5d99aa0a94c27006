/*
 * Producer side of a Task: each setter writes the outcome under the task's lock and marks it
 * completed, then releases the lock before Task.runContinuations.
 */
package app.tasks;

/**
 * Sets the outcome of its task once, then runs the continuations waiting for it.
 */
public final class TaskCompletionSource<TResult>
{
    public final Task<TResult> task;

    TaskCompletionSource(Task<TResult> task) {
        this.task = task;
    }

    public void setResult(TResult result) {
        synchronized (task.lock) {
            // A second setter call throws IllegalStateException here and leaves the first outcome
            // unchanged.
            checkNotCompleted();
            task.result = result;
            Task.markCompleted(task);
        }
        // Continuations run after the lock is released, so none of them runs while this lock is
        // held.
        Task.runContinuations(task);
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            checkNotCompleted();
            task.error = exception;
            Task.markCompleted(task);
        }
        Task.runContinuations(task);
    }

    public void setCancelled() {
        synchronized (task.lock) {
            checkNotCompleted();
            // A cancelled task gets neither a result nor an error from this path.
            Task.markCompleted(task);
            Task.markCancelled(task);
        }
        Task.runContinuations(task);
    }

    private void checkNotCompleted() {
        if (task.completed) {
            throw new IllegalStateException("Cannot set the outcome of a finished task.");
        }
    }
}
