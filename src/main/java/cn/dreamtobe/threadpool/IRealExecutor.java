/*
 * An ExecutorService that also exposes its map from runnable to tag, and task removal.
 */
package cn.dreamtobe.threadpool;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public interface IRealExecutor extends ExecutorService {
    HashMap<Runnable, String> getThreadNames();

    boolean remove(Runnable runnable);
}
