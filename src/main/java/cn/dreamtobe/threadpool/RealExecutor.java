/*
 * A ThreadPoolExecutor whose worker threads carry their state in their names. The factory names
 * each thread "<name>-<n>". beforeExecute renames it to "<base>::running", or
 * "<base>::running-<tag>" when threadNames holds a tag for the task. afterExecute resets it to
 * "<base>::idle". ThreadExecutor.executeNamed fills threadNames while holding the map's own lock,
 * and this class reads and removes entries under the same lock.
 */
package cn.dreamtobe.threadpool;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RealExecutor extends ThreadPoolExecutor implements IRealExecutor {
    /**
     * Each entry is consumed when its task starts. If the same Runnable runs again without being
     * registered again, it runs untagged.
     */
    private final HashMap<Runnable, String> threadNames = new HashMap<>();

    public RealExecutor(int corePoolSize,
                        int maximumPoolSize,
                        long keepAliveTime,
                        TimeUnit unit,
                        BlockingQueue<Runnable> workQueue,
                        RejectedExecutionHandler rejectedExecutionHandler,
                        String name) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue, new ThreadNameHandledFactory(name), rejectedExecutionHandler);
    }

    @Override
    public HashMap<Runnable, String> getThreadNames() {
        return threadNames;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        final Thread currentThread = Thread.currentThread();
        final String threadName = currentThread.getName();
        // Splitting on "::" recovers the factory's base name. For example, "io-2::running-upload"
        // splits to "io-2" and becomes "io-2::idle".
        final String[] components = threadName.split("::");
        currentThread.setName(components[0] + "::idle");
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Rename the thread to "<base>::running", appending the tag registered for this runnable if any
        final String[] components = t.getName().split("::");
        final String runningThreadName;
        final String runningTagName;
        synchronized (threadNames) {
            runningTagName = threadNames.get(r);
        }
        // With no tag registered, the name shows only that the thread is running.
        if (runningTagName == null) {
            runningThreadName = components[0] + "::running";
        } else {
            runningThreadName = components[0] + "::running-" + runningTagName;

            synchronized (threadNames) {
                threadNames.remove(r);
            }
        }
        t.setName(runningThreadName);
    }

}
