// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.internal.network;

/** A request that failed. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
