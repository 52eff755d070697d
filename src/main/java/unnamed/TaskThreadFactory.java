/*
 * Names each pool thread from one counter that starts at 1, giving AsyncTask #1, AsyncTask #2 and
 * so on; the atomic counter keeps numbers from repeating when threads are created at the same
 * time.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    TaskThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable r) {
        int n = this.threadNumber.getAndIncrement();
        return new Thread(r, "AsyncTask #" + n);
    }
}
