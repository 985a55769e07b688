/*
 * Completion callback that reports failures. A non-null Throwable is wrapped in a CrashLog with a
 * null second argument and handed to Logger.Companion.b. All five variant branches have identical
 * bodies, so the variant number does not change behaviour.
 */
package app.zenvoto.logging;

import com.zenvoto.core.api.result.CompletionListener;
import com.zenvoto.core.util.log.Logger;
import com.zenvoto.core.util.log.entry.CrashLog;

public final class CrashLoggingCompletionListener implements CompletionListener {
    /**
     * Fixed at construction; it only chooses among branches whose bodies are the same.
     */
    public final int variant;

    public CrashLoggingCompletionListener(int i) {
        this.variant = i;
    }

    @Override // com.zenvoto.core.api.result.CompletionListener
    public final void a(Throwable th) {
        switch (this.variant) {
            case 0:
                // A null Throwable logs nothing and returns straight away.
                if (th != null) {
                    Logger.Companion.b(new CrashLog(th, null));
                    return;
                }
                return;
            case 1:
                if (th != null) {
                    Logger.Companion.b(new CrashLog(th, null));
                    return;
                }
                return;
            case 2:
                if (th != null) {
                    Logger.Companion.b(new CrashLog(th, null));
                    return;
                }
                return;
            case 3:
                if (th != null) {
                    Logger.Companion.b(new CrashLog(th, null));
                    return;
                }
                return;
            default:
                if (th != null) {
                    Logger.Companion.b(new CrashLog(th, null));
                    return;
                }
                return;
        }
    }
}
