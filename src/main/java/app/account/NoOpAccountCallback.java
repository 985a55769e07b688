/*
 * Satisfies AccountManagerCallback but does nothing with the finished future, so its result and
 * any error go unread.
 */
package app.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

public final class NoOpAccountCallback implements AccountManagerCallback {
    @Override
    public final void run(AccountManagerFuture accountManagerFuture) {
    }
}
