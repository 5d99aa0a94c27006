/*
 * Lets a value-returning continuation be used where a Task-returning one is expected.
 */
package app.tasks;

// Wraps a plain continuation for continueWithTask: gives a task with the continuation's result.
// An exception it throws passes on to TaskContinuationRunnable, which gives it to the new task.
final class TaskChainContinuation<TResult, TContinuationResult> implements Continuation<TResult, Task<TContinuationResult>>
{
    private final Task<TResult> task;
    private final Continuation<TResult, TContinuationResult> continuation;

    TaskChainContinuation(Task<TResult> task, Continuation<TResult, TContinuationResult> continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public Task<TContinuationResult> then(Task<TResult> finished) throws Exception {
        // Runs the continuation on the stored task, not on finished, and wraps its value with
        // Task.forResult; for example a result of 4 with t -> "n" + t.getResult() gives a finished
        // task holding n4.
        return Task.forResult(continuation.then(task));
    }
}
