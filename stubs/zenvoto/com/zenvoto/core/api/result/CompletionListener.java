// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.api.result;

/** Told the outcome of an SDK call: null on success, else the cause of the error. */
public interface CompletionListener {
    void onCompleted(Throwable errorCause);
}
