/*
 * Executor-side runner for continueWithTask: it calls the continuation, then chains the returned
 * task into the completion source, so the new task finishes only when that inner task does.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

// Runs a continuation that gives a task; the new task takes that task's outcome once it finishes.
final class TaskContinuationRunnable<TResult, TContinuationResult> implements Runnable
{
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final Task<TResult> task;
    private final TaskCompletionSource<TContinuationResult> tcs;

    TaskContinuationRunnable(Continuation<TResult, Task<TContinuationResult>> continuation, Task<TResult> task, TaskCompletionSource<TContinuationResult> tcs) {
        this.continuation = continuation;
        this.task = task;
        this.tcs = tcs;
    }

    @Override
    public void run() {
        Task<TContinuationResult> next;
        try {
            next = continuation.then(task);
        } catch (CancellationException e) {
            tcs.setCancelled();
            return;
        } catch (Exception e) {
            tcs.setException(e);
            return;
        }
        // A null task from the continuation is treated as a cancellation.
        if (next == null) {
            tcs.setCancelled();
            return;
        }
        // Copies the inner task's state over; cancelled is checked first so that a cancellation is
        // never reported as an error.
        next.continueWith(finished -> {
            if (finished.isCancelled()) {
                tcs.setCancelled();
            } else if (finished.isFaulted()) {
                tcs.setException(finished.getError());
            } else {
                tcs.setResult(finished.getResult());
            }
            return null;
        });
    }
}
