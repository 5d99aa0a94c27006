/*
 * Holds one asynchronous result together with the continuations waiting on it. A task starts
 * unfinished through newCompletionSource and has no public setters; its package-private fields are
 * left to the completion source and to the static mark and run helpers. continueWith and
 * continueWithTask either queue a pending continuation while the task is unfinished or hand it at
 * once to an executor. Each returns the task of a fresh completion source that is passed along
 * with the continuation. Every field read goes through lock, the same monitor that guards the
 * continuation list.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class Task<TResult>
{
    /**
     * Shared executors, created once when the class loads; both continueWith and continueWithTask
     * dispatch on backgroundExecutor.
     */
    public static final ExecutorService executorService = TaskExecutors.executorService();
    private static final Executor backgroundExecutor = TaskExecutors.backgroundExecutor();
    public static final Executor uiExecutor = MainThreadExecutors.uiExecutor();

    /**
     * Finish flags set by markCompleted and markCancelled, and read under lock by isCompleted and
     * isCancelled.
     */
    boolean completed;
    boolean cancelled;

    TResult result;
    Exception error;
    final Object lock = new Object();

    /**
     * Continuations registered before completion; the two continueWith paths add to it only after
     * seeing completed as false, and runContinuations sets it to null once it has run them.
     */
    List<Continuation<TResult, Void>> continuations = new ArrayList<Continuation<TResult, Void>>();

    private <TContinuationResult> Task<TContinuationResult> continueWithExecutor(Continuation<TResult, TContinuationResult> continuation, Executor executor)
    {
        boolean completedOrFaulted;
        TaskCompletionSource<TContinuationResult> taskCompletionSource = Task.newCompletionSource();

        // The completed check and the add share one hold of lock, the same monitor
        // runContinuations holds while walking the list, so these steps cannot interleave with
        // that walk.
        synchronized (lock) {
            completedOrFaulted = isCompleted();

            if (!completedOrFaulted) {
                continuations.add(new PendingContinuation<>(this, taskCompletionSource, continuation, executor));
            }
        }

        // A task that has already finished gets its continuation dispatched right away, after the
        // lock has been released.
        if (completedOrFaulted) {
            runContinuation(taskCompletionSource, continuation, this, executor);
        }

        return taskCompletionSource.task;
    }

    /**
     * Returns a task that is already finished with the given exception, built through a fresh
     * completion source.
     */
    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskCompletionSource<TResult> tcs = Task.newCompletionSource();
        tcs.setException(exception);

        return tcs.task;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> tcs = Task.newCompletionSource();
        tcs.setResult(result);

        return tcs.task;
    }

    /**
     * Every task starts here: the private constructor gives an unfinished task with an empty list,
     * wrapped in the source that will finish it.
     */
    public static <TResult> TaskCompletionSource<TResult> newCompletionSource() {
        return new TaskCompletionSource<TResult>(new Task<TResult>());
    }

    /**
     * Works like continueWithExecutor, but here the continuation yields a Task, and it is handed
     * with tcs to a TaskContinuationRunnable.
     */
    private <TContinuationResult> Task<TContinuationResult> continueWithTaskExecutor(Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor)
    {
        boolean completedOrFaulted;
        TaskCompletionSource<TContinuationResult> tcs = Task.newCompletionSource();
        synchronized (lock) {
            completedOrFaulted = isCompleted();

            if (!completedOrFaulted) {
                continuations.add(new PendingTaskContinuation<>(this, tcs, continuation, executor));
            }
        }

        if (completedOrFaulted) {
            runContinuationTask(tcs, continuation, this, executor);
        }

        return tcs.task;
    }

    static <TResult, TContinuationResult> void runContinuation(TaskCompletionSource<TContinuationResult> taskCompletionSource, Continuation<TResult, TContinuationResult> continuation, Task<TResult> task, Executor executor) {
        ContinuationRunnable<TContinuationResult, TResult> continuationRunnable = new ContinuationRunnable<TContinuationResult, TResult>(continuation, task, taskCompletionSource);

        executor.execute(continuationRunnable);
    }

    /**
     * Sets completed without taking lock and returns true unconditionally.
     */
    static boolean markCompleted(Task<?> task) {
        task.completed = true;
        return true;
    }

    static <TResult, TContinuationResult> void runContinuationTask(TaskCompletionSource<TContinuationResult> tcs, Continuation<TResult, Task<TContinuationResult>> continuation, Task<TResult> task, Executor executor) {
        TaskContinuationRunnable<TResult, TContinuationResult> continuationRunnable = new TaskContinuationRunnable<TResult, TContinuationResult>(continuation, task, tcs);

        executor.execute(continuationRunnable);
    }

    static boolean markCancelled(Task<?> task) {
        task.cancelled = true;
        return true;
    }

    // Runs every pending continuation once the task has finished, then drops the list.
    static <TResult> void runContinuations(Task<TResult> task) {
        // The whole walk runs under the task's lock, and each continuation's then runs on the
        // calling thread. A checked exception is wrapped in RuntimeException, and any throw ends
        // the walk, so later continuations are not run and the list is not nulled.
        synchronized (task.lock) {
            for (Iterator<Continuation<TResult, Void>> iterator = task.continuations.iterator(); iterator.hasNext();) {
                Continuation<TResult, Void> continuation = iterator.next();

                try {
                    continuation.then(task);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Nulling the list releases the queued continuations once every one of them has run.
            task.continuations = null;
        }
    }

    public static <TResult> Task<TResult> forCanceled() {
        TaskCompletionSource<TResult> tcs = Task.newCompletionSource();
        tcs.setCancelled();

        return tcs.task;
    }

    private boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    private Task() {}

    /**
     * Schedules on backgroundExecutor; no public overload takes a different executor.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation)
    {
        return continueWithExecutor(continuation, backgroundExecutor);
    }

    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Continuation<TResult, TContinuationResult> continuation)
    {
        // The plain continuation is first wrapped in a TaskChainContinuation with this task, so
        // that it fits the task-returning path.
        return continueWithTaskExecutor(new TaskChainContinuation<>(this, continuation), backgroundExecutor);
    }

    public final boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * A task counts as faulted exactly when error is non-null, whatever the cancelled flag says.
     */
    public final boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getError() {
        synchronized (lock) {
            return error;
        }
    }
}
