/*
 * Robolectric tests of the task library: the finished-task factories, continueWith on finished and
 * later-finished tasks, the order of pending continuations, continueWithTask, and refusal of a
 * second outcome. Each test waits through await, which adds its own continuation and a latch, so
 * assertions run only after the awaited task has finished.
 */
package app.tasks;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    // Waits, bounded, until the task has finished (its own continuations run after that).
    private static <T> Task<T> await(Task<T> task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.continueWith(t -> { done.countDown(); return null; });
        // Fails the test instead of hanging if the task does not finish within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return task;
    }

    @Test
    public void factoriesGiveFinishedTasks() {
        assertEquals("a", Task.forResult("a").getResult());
        Exception e = new Exception("x");
        Task<String> failed = Task.forException(e);
        assertTrue(failed.isFaulted());
        assertSame(e, failed.getError());
        Task<String> cancelled = Task.forCanceled();
        assertTrue(cancelled.isCancelled());
        assertFalse(cancelled.isFaulted());
    }

    @Test
    public void continueWithOnFinishedTaskRunsOnceInBackground() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        Thread caller = Thread.currentThread();
        Thread[] ranOn = new Thread[1];
        // forResult(2) mapped by t * 10 should give 20.
        Task<Integer> next = await(Task.forResult(2).continueWith(t -> {
            runs.incrementAndGet();
            ranOn[0] = Thread.currentThread();
            return t.getResult() * 10;
        }));
        assertEquals(Integer.valueOf(20), next.getResult());
        assertEquals(1, runs.get());
        // Shows that the continuation ran on an executor thread rather than on the calling thread.
        assertNotSame(caller, ranOn[0]);
    }

    @Test
    public void continueWithOnTaskFinishedLaterPassesItsError() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        TaskCompletionSource<String> tcs = Task.newCompletionSource();
        Task<String> next = tcs.task.continueWith(t -> {
            runs.incrementAndGet();
            throw new IllegalArgumentException(t.getError().getMessage());
        });
        // Zero runs here shows that the continuation waits for the outcome instead of running at
        // registration.
        assertEquals(0, runs.get());
        tcs.setException(new Exception("late"));
        await(next);
        assertEquals(1, runs.get());
        // The exception thrown by the continuation becomes next's error, not the original one; its
        // message late is copied from t.getError().
        assertTrue(next.getError() instanceof IllegalArgumentException);
        assertEquals("late", next.getError().getMessage());
    }

    @Test
    public void pendingContinuationsRunInOrderAdded() throws Exception {
        TaskCompletionSource<Integer> tcs = Task.newCompletionSource();
        List<Integer> order = new ArrayList<>();
        List<Task<Void>> tasks = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            int n = i;
            // Adding to order is synchronized because continuations run on executor threads.
            tasks.add(tcs.task.continueWith(t -> { synchronized (order) { order.add(n); } return null; }));
        }
        tcs.setResult(0);
        for (Task<Void> t : tasks) {
            await(t);
        }
        // Expects 1, 2, 3 because pending continuations run in the order they were added.
        assertEquals(Arrays.asList(1, 2, 3), order);
    }

    @Test
    public void continueWithTaskGivesContinuationsOutcome() throws Exception {
        Task<String> next = await(Task.forResult(4).continueWithTask(t -> "n" + t.getResult()));
        assertEquals("n4", next.getResult());
    }

    @Test
    public void settingOutcomeTwiceIsRefused() {
        TaskCompletionSource<String> tcs = Task.newCompletionSource();
        tcs.setResult("first");
        // The second outcome call throws and leaves the first result intact.
        assertThrows(IllegalStateException.class, tcs::setCancelled);
        assertEquals("first", tcs.task.getResult());
        assertFalse(tcs.task.isCancelled());
    }
}
