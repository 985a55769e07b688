/*
 * Wraps an optional Runnable with an int kind and runs it when invoked, doing nothing when the
 * wrapped runnable is null.
 */
package app.tasks;

public final class RunnableWrapper implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public RunnableWrapper(Runnable runnable, int kind) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Both branches do the same thing, so kind 0 and every other value run the wrapped
        // runnable once and kind does not change the outcome.
        switch (kind) {
            case 0:
                Runnable runnable = this.runnable;
                if (runnable != null) {
                    runnable.run();
                }
                return;
            default:
                Runnable runnable1 = this.runnable;
                if (runnable1 != null) {
                    runnable1.run();
                }
        }
    }
}
