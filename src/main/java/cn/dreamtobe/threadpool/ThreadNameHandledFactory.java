/*
 * Names each new thread from the tag and a counter starting at 1, so tag "io" gives "io-1", then
 * "io-2". getAndIncrement keeps the numbers unique across threads.
 */
package cn.dreamtobe.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadNameHandledFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    private final String tag;

    ThreadNameHandledFactory(String tag) {
        this.tag = tag;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, tag + "-" + threadCount.getAndIncrement());
    }
}
