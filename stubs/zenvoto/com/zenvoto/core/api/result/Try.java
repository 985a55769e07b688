// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.api.result;

/** A result (a) or the error that prevented it (b). */
public final class Try<T> {
    public final T a;
    public final Throwable b;

    public Try(T result, Throwable errorCause) {
        this.a = result;
        this.b = errorCause;
    }
}
