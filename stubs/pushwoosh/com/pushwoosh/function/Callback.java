// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

/** Receives the result of an asynchronous SDK call. */
public interface Callback<T, E extends PushwooshException> {
    void process(Result<T, E> result);
}
