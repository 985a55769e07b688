/*
 * Hands a completion result to a CompletionListener when run. Kind 0 reports an
 * IllegalArgumentException saying no message id was found, and any other kind reports success by
 * passing null. With a null listener, run does nothing.
 */
package app.completion;

import com.zenvoto.core.api.result.CompletionListener;

public final class CompletionRunnable implements Runnable {
    public final int kind;
    public final CompletionListener listener;

    public CompletionRunnable(CompletionListener completionListener, int kind) {
        this.kind = kind;
        this.listener = completionListener;
    }

    @Override
    public final void run() {
        CompletionListener completionListener = this.listener;
        // Every kind except 0 takes the default branch, so kinds 1 and 5 both report success.
        switch (this.kind) {
            case 0:
                if (completionListener != null) {
                    completionListener.onCompleted(new IllegalArgumentException("No messageId found!"));
                }
                break;
            default:
                if (completionListener != null) {
                    completionListener.onCompleted(null);
                }
                break;
        }
    }
}
