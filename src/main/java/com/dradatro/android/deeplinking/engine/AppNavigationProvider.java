/*
 * Holds a process-wide queue of pending navigation steps and runs them one at a time as matching
 * targets arrive. tryExecuteStep peeks at the head and checks that the target is an instance of
 * the step's target class. It then removes the step under the lock and executes it outside the
 * lock. A step that reports failure empties the whole queue.
 */
package com.dradatro.android.deeplinking.engine;

import java.util.LinkedList;

public class AppNavigationProvider {
    /**
     * Volatile so double-checked locking in getInstance never hands another thread a partly built
     * object.
     */
    public static volatile AppNavigationProvider instance;
    /**
     * Guarded by this object's monitor in tryExecuteStep.
     */
    public final LinkedList<NavigationStep> navigationSteps = new LinkedList<>();

    public static AppNavigationProvider getInstance() {
        if (instance == null) {
            synchronized (AppNavigationProvider.class) {
                if (instance == null) {
                    instance = new AppNavigationProvider();
                }
            }
        }
        return instance;
    }

    public final <T> boolean tryExecuteStep(T target) {
        NavigationStep step;
        synchronized (this) {
            step = navigationSteps.isEmpty() ? null : navigationSteps.getFirst();
        }
        if (step == null) {
            return false;
        } else if (!step.getTarget().isInstance(target)) {
            return false;
        } else {
            synchronized (this) {
                // Another thread may have consumed the peeked step since the peek.
                if (navigationSteps.isEmpty() || navigationSteps.getFirst() != step) {
                    return false;
                }
                navigationSteps.removeFirst();
            }
            // Runs outside the lock, so a long step does not block other callers that are peeking
            // at the queue.
            boolean executed = step.execute(target);
            // After a failed step the queue is empty, so every later call returns false until
            // steps are added again.
            if (!executed) {
                synchronized (this) {
                    navigationSteps.clear();
                }
            }
            return executed;
        }
    }
}
