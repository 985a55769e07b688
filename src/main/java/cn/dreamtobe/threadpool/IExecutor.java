/*
 * Minimal executor contract: run a task under a display name, or withdraw a task.
 */
package cn.dreamtobe.threadpool;

public interface IExecutor {
    void executeNamed(String name, Runnable runnable);

    boolean remove(Runnable runnable);
}
