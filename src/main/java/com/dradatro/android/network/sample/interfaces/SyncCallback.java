/*
 * Receives the outcome of a sync run, using the same SyncResponseData type for success and
 * failure.
 */
package com.dradatro.android.network.sample.interfaces;

public interface SyncCallback {
    void success(SyncResponseData responseData);
    void failure(SyncResponseData responseData);
}
