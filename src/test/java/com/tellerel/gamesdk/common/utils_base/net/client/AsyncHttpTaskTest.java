/*
 * Checks AsyncHttpTask's threading: onTaskStart and onTaskResult run on the main looper, and
 * runTask runs on another thread. Cancelling during runTask replaces the result with
 * onTaskCancelled. Two latches let the test hold runTask open and learn when it has begun.
 */
package com.tellerel.gamesdk.common.utils_base.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpTaskTest {
    /**
     * Copy-on-write because events are added from both the worker thread and the main thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Counted down once runTask is entered, so the test can cancel while the task is surely
     * running.
     */
    private final CountDownLatch running = new CountDownLatch(1);
    /**
     * Holds runTask until the test releases it, for at most five seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    private final AsyncHttpTask.TaskCallback callback = new AsyncHttpTask.NoOpTaskCallback() {
        private String thread() {
            return Looper.getMainLooper().isCurrentThread() ? "main" : "worker";
        }

        @Override
        public void onTaskStart(int taskID, Object payload) {
            events.add("start " + payload + " " + thread());
        }

        @Override
        public Object runTask(int taskID, Object payload) {
            events.add("run " + payload + " " + thread());
            running.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return "result of " + payload;
        }

        @Override
        public void onTaskResult(int taskID, Object result) {
            events.add("result " + result + " " + thread());
        }

        @Override
        public void onTaskCancelled(int taskID) {
            events.add("cancelled " + thread());
        }
    };

    private void awaitEvents(int count) throws InterruptedException {
        // Waits up to about five seconds, idling the main looper each round so posted callbacks
        // run.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startRunsTheTaskOffTheMainThreadAndAnswersOnIt() throws Exception {
        // Released before starting, so runTask returns at once.
        release.countDown();
        AsyncHttpTask.start(callback, "p1");
        awaitEvents(3);
        assertEquals(List.of("start p1 main", "run p1 worker", "result result of p1 main"), events);
    }

    @Test
    public void cancelWhileRunningGivesCancelledAndNoResult() throws Exception {
        AsyncHttpTask task = new AsyncHttpTask();
        task.setCallback(callback);
        task.setPayload("p2");
        task.execute();
        assertTrue(running.await(5, TimeUnit.SECONDS));
        task.cancelTask();
        release.countDown();
        awaitEvents(3);
        // After three events, a further wait and idle gives a late result the chance to arrive,
        // which the exact list check would then catch.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start p2 main", "run p2 worker", "cancelled main"), events);
    }
}
