/*
 * Receives the outcome of a sync as a SyncResponseData.
 */
package com.dradatro.android.sample.interfaces;

public interface SyncCallback {
	public void onSyncComplete(SyncResponseData respone);
	public void onSyncError(SyncResponseData respone);
}
