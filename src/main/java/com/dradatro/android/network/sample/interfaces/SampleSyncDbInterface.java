/*
 * Extends DbInterface with sync-specific queries: reading daily-session conflicts for a user
 * within an SDK level range and a read limit, flagging a sample as upload-restricted or corrupt,
 * and looking up per-type SampleInfo records for a list of trace ids.
 */
package com.dradatro.android.network.sample.interfaces;

import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import java.util.List;
import java.util.Map;

public interface SampleSyncDbInterface extends DbInterface {
    List<Resource<SampleAttributes>> getDailySessionConflicts(long userId, int sdkLevelMin, int sdkLevelMax, int readlimit);
    void setSampleUploadRestriction(SampleInfo info);
    void setSampleCorrupt(SampleInfo sampleInfo);
    Map<String, Map<SampleType, SampleInfo>> getTraceInfos(List<String> traceIds);
}
