/*
 * Bridges a plain continuation to its TaskCompletionSource when an executor runs it: the return
 * value becomes the result, a CancellationException cancels, and any other exception faults the
 * new task.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

// Runs a continuation on its finished task and gives its outcome to the new task.
final class ContinuationRunnable<TContinuationResult, TResult> implements Runnable
{
    private final Continuation<TResult, TContinuationResult> continuation;
    private final Task<TResult> task;
    private final TaskCompletionSource<TContinuationResult> tcs;

    ContinuationRunnable(Continuation<TResult, TContinuationResult> continuation, Task<TResult> task, TaskCompletionSource<TContinuationResult> tcs) {
        this.continuation = continuation;
        this.task = task;
        this.tcs = tcs;
    }

    @Override
    public void run() {
        TContinuationResult result;
        try {
            result = continuation.then(task);
        } catch (CancellationException e) {
            tcs.setCancelled();
            return;
        } catch (Exception e) {
            tcs.setException(e);
            return;
        }
        // Kept outside the try so that only exceptions from the continuation itself become a
        // faulted task.
        tcs.setResult(result);
    }
}
