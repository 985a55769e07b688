/*
 * Wraps an IRealExecutor and exposes only named execution and removal. executeNamed stores the
 * command's name before submitting it, so the tag is already present when beforeExecute looks it
 * up. shutdownNow stays private and can be reached only through Exposed.
 */
package cn.dreamtobe.threadpool;

import java.security.InvalidParameterException;
import java.util.List;

public class ThreadExecutor implements IExecutor {
    private final IRealExecutor realExecutor;

    public ThreadExecutor(IRealExecutor realExecutor) {
        this.realExecutor = realExecutor;
    }

    private List<Runnable> shutdownNow() {
        return realExecutor.shutdownNow();
    }

    @Override
    public void executeNamed(String name, Runnable command) {
        // The name is stored under the map's lock, the same lock RealExecutor uses.
        synchronized (realExecutor.getThreadNames()) {
            realExecutor.getThreadNames().put(command, name);
        }
        realExecutor.execute(command);
    }

    @Override
    public boolean remove(Runnable runnable) {
        return realExecutor.remove(runnable);
    }

    public static class Exposed {
        private final ThreadExecutor delegated;

        public Exposed(IExecutor executor) {
            if (!(executor instanceof ThreadExecutor)) {
                // Any other IExecutor implementation is rejected here with
                // InvalidParameterException.
                throw new InvalidParameterException("The exposed only support the ThreadExecutor instance!");
            }

            delegated = (ThreadExecutor) executor;
        }

        public List<Runnable> shutdownNow() {
            return delegated.shutdownNow();
        }
    }
}
