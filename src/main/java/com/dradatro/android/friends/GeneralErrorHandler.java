/*
 * Consumer of Throwables, usable as an Rx error handler, that reduces each error to one flag for
 * its callback.
 */
package com.dradatro.android.friends;

import io.reactivex.functions.Consumer;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports to the callback whether the error was caused by a network problem.
 */
public final class GeneralErrorHandler implements Consumer<Throwable> {
    public final Function1<Boolean, Unit> onError;

    @SuppressWarnings("unchecked")
    public GeneralErrorHandler(Function1<? super Boolean, Unit> onError) {
        this.onError = (Function1<Boolean, Unit>) onError;
    }

    @Override
    public void accept(Throwable th) {
        // SocketTimeoutException is not a SocketException, so it is listed on its own. Any other
        // error, such as a plain IOException, passes false, and wrapped causes are not unwrapped.
        this.onError.invoke(Boolean.valueOf((th instanceof SocketException) || (th instanceof UnknownHostException) || (th instanceof SocketTimeoutException)));
    }
}
