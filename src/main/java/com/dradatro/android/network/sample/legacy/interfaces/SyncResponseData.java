/*
 * Mutable result record of a sync run, whose public flags and values are handed to the callback.
 * toString prints every field.
 */
package com.dradatro.android.network.sample.legacy.interfaces;

import android.annotation.SuppressLint;

@SuppressLint("KotlinPropertyAccess")
public class SyncResponseData {
    @Override
    public final String toString() {
        return new StringBuilder().append("SyncResponseData{doCancelSync=").append(this.doCancelSync).append(", hasSyncErrors=").append(this.hasSyncErrors).append(", isApiDeprecated=").append(this.isApiDeprecated).append(", networkError=").append(this.networkError).append(", newDataAvailable=").append(this.newDataAvailable).append(", oldestSampleStartTimestamp=").append(this.oldestSampleStartTimestamp).append(", retryAfter=").append(this.retryAfter).append('}').toString();
    }

    public boolean doCancelSync;
    public boolean hasSyncErrors = false;
    public boolean isApiDeprecated;
    public boolean newDataAvailable;
    public boolean networkError;
    /**
     * Starts at Long.MAX_VALUE, which is larger than any real timestamp.
     */
    public long oldestSampleStartTimestamp = Long.MAX_VALUE;
    /**
     * Starts at -1 until code assigns a value.
     */
    public long retryAfter = -1;
}
