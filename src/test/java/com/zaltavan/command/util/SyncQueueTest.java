/*
 * Checks that SyncQueue blocks a reader until items arrive, then hands them out in insertion order
 * and is left empty.
 */
package com.zaltavan.command.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncQueueTest {

    @Test
    public void dequeueWaitsForAnItemAndHandsItemsOutOldestFirst() throws Exception {
        final SyncQueue queue = new SyncQueue("test");
        final Object[] got = new Object[2];
        Thread consumer = new Thread(new Runnable() {
            public void run() {
                got[0] = queue.dequeue();
                got[1] = queue.dequeue();
            }
        });
        consumer.start();
        // Gives the consumer time to start and block in dequeue before anything is queued, so the
        // wait itself is tested; join with a timeout keeps a hung consumer from stalling the run.
        Thread.sleep(100);
        queue.enqueue("first");
        queue.enqueue("second");
        consumer.join(5000);
        assertEquals("first", got[0]);
        assertEquals("second", got[1]);
        assertEquals(0, queue.size());
    }
}
