package com.dradatro.android.network.sample.legacy.interfaces;

/**
 * Adds sync-state operations to DbInterface; none takes arguments or returns a result.
 */
public interface SampleSyncDbInterface extends DbInterface {

    void clearPendingSamples();

    void deleteSyncedSamples();

    void markSamplesSynced();

    void resetSyncState();

    /** Told once for each sample info that the server refused and the sync handled. */
    void onSampleInfoHandled();
}
