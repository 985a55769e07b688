/*
 * Mutable result of a sync run whose public fields are set directly and printed by toString.
 */
package com.dradatro.android.network.sample.interfaces;

import shared.text.builder.helper.StringBuilderFactory;

public class SyncResponseData {
    public boolean hasSyncErrors = false;
    public boolean newDataAvailable = false;
    public boolean doCancelSync = false;
    public boolean networkError = false;
    public boolean isApiDeprecated = false;
    /**
     * Starts at Long.MAX_VALUE, so taking the minimum with any real start time replaces it.
     */
    public long oldestSampleStartTimestamp = Long.MAX_VALUE;
    /**
     * Defaults to -1, which lies outside the range of a non-negative delay.
     */
    public long retryAfter = -1;

    @Override
    public String toString() {
        return StringBuilderFactory.newBuilder("SyncResponseData{doCancelSync=").append(doCancelSync)
                .append(", hasSyncErrors=").append(hasSyncErrors)
                .append(", isApiDeprecated=").append(isApiDeprecated)
                .append(", networkError=").append(networkError)
                .append(", newDataAvailable=").append(newDataAvailable)
                .append(", oldestSampleStartTimestamp=").append(oldestSampleStartTimestamp)
                .append(", retryAfter=").append(retryAfter)
                .append('}').toString();
    }
}
