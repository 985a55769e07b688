/*
 * Turns the user's choice on the blocked screen into a Completable. The first result constant
 * completes at once, the second fails with a CancelledException, and the third fails with a
 * LoginWithOtherAccountException.
 */
package com.dradatro.android.appstart.docomo;

import com.dradatro.android.appstart.LoginWithOtherAccountException;
import com.dradatro.android.appstart.blocked.UserBlockedResult;
import com.dradatro.android.login.errorhandling.CancelledException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import kotlin.NoWhenBranchMatchedException;

public final class DocomoAppstartHandlerKt$handleDocomoEndOfService$1$1<T, R> implements Function<UserBlockedResult, CompletableSource> {
    /**
     * It keeps no state, so one shared instance serves every call.
     */
    public static final DocomoAppstartHandlerKt$handleDocomoEndOfService$1$1 INSTANCE = new DocomoAppstartHandlerKt$handleDocomoEndOfService$1$1();

    @Override
    public final CompletableSource apply(UserBlockedResult userBlockedResult) {
        // Branching on the ordinal ties the outcome to the order in which the UserBlockedResult
        // constants are declared, so reordering them changes the mapping.
        int ordinal = userBlockedResult.ordinal();
        if (ordinal == 0) {
            return CompletableEmpty.INSTANCE;
        }
        if (ordinal == 1) {
            return Completable.error(new CancelledException("Docomo end of service screen canceled", null, 2, null));
        }
        if (ordinal == 2) {
            return Completable.error(new LoginWithOtherAccountException());
        }
        // Only ordinals above 2 reach this line.
        throw new NoWhenBranchMatchedException();
    }
}
