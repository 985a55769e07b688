/*
 * Receives the outcome of a sync, success or failure, together with its response data.
 */
package com.dradatro.android.network.sample.legacy.interfaces;

public interface SyncCallback {

    void onSyncCompleted(SyncResponseData data);

    void onSyncFailed(SyncResponseData data);
}
