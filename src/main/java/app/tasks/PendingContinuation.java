/*
 * Deferred step for continueWith: it is registered on an unfinished task, and when invoked it
 * passes its stored continuation, task, completion source and executor to Task.runContinuation,
 * which schedules the real work.
 */
package app.tasks;

import java.util.concurrent.Executor;

// Queued by continueWith while the task is unfinished; hands the continuation on once it finishes.
final class PendingContinuation<TResult, TContinuationResult> implements Continuation<TResult, Void>
{
    private final Task<TResult> task;
    private final TaskCompletionSource<TContinuationResult> tcs;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final Executor executor;

    PendingContinuation(Task<TResult> task, TaskCompletionSource<TContinuationResult> tcs, Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        this.task = task;
        this.tcs = tcs;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Void then(Task<TResult> finished) {
        // Ignores the finished argument and passes the task stored at construction instead.
        Task.runContinuation(tcs, continuation, task, executor);
        return null;
    }
}
