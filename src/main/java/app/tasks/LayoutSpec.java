package app.tasks;

import java.util.concurrent.CountDownLatch;

/** Kind 0: counts the latch down when the result it listens for has arrived. */
public final class LayoutSpec implements Runnable {
    public final int kind;
    public final CountDownLatch latch;

    public LayoutSpec(int kind, CountDownLatch latch) {
        this.kind = kind;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // Each run counts down once, and waiters proceed only when the count reaches zero.
        latch.countDown();
    }
}
