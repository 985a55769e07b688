// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

/** The data of a successful call, or the exception of a failed one. */
public class Result<T, E extends PushwooshException> {
    private final T data;
    private final E exception;

    private Result(T data, E exception) {
        this.data = data;
        this.exception = exception;
    }

    public static <T, E extends PushwooshException> Result<T, E> fromData(T data) {
        return new Result<>(data, null);
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public T getData() {
        return data;
    }

    public E getException() {
        return exception;
    }
}
