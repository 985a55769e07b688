// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.api.result;

/** Receives the result of an SDK request. */
public interface ResultListener<T> {
    void onResult(T result);
}
