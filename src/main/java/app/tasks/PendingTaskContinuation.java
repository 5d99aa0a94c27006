/*
 * Deferred step for continueWithTask, built like PendingContinuation except that the continuation
 * yields a Task: once the watched task finishes, then hands the stored continuation, task,
 * completion source and executor to Task.runContinuationTask.
 */
package app.tasks;

import java.util.concurrent.Executor;

// Queued by continueWithTask while the task is unfinished; hands the continuation on once it finishes.
final class PendingTaskContinuation<TResult, TContinuationResult> implements Continuation<TResult, Void>
{
    private final Task<TResult> task;
    private final TaskCompletionSource<TContinuationResult> tcs;
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final Executor executor;

    PendingTaskContinuation(Task<TResult> task, TaskCompletionSource<TContinuationResult> tcs, Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor) {
        this.task = task;
        this.tcs = tcs;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Void then(Task<TResult> finished) {
        // Uses the task stored at construction; the finished argument goes unused.
        Task.runContinuationTask(tcs, continuation, task, executor);
        return null;
    }
}
