// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.exception;

/** Failure of PushwooshInApp.postEvent. */
public class PostEventException extends PushwooshException {
    public PostEventException(String message) {
        super(message);
    }
}
