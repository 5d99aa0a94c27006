/*
 * Holds two shared, process-wide executors for task work: a cached pool that grows on demand and a
 * single background daemon thread.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TaskExecutors
{
    /**
     * The cached pool reuses idle threads and creates new ones without limit; its threads come
     * from the default factory and are not daemons.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    // One daemon thread, so continuations run one at a time in the order they were handed over,
    // and an idle thread does not keep the process alive.
    private static final ExecutorService background = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "task-background");
        thread.setDaemon(true);
        return thread;
    });

    static ExecutorService executorService() {
        return pool;
    }

    static Executor backgroundExecutor() {
        return background;
    }

    private TaskExecutors() {}
}
