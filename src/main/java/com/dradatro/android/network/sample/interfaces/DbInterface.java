/*
 * Storage contract used by sample sync. store takes a user's new, updated and deleted resources
 * together with a sync-completed flag, and the other methods update or look up samples through
 * SampleInfo records, ids and SampleType.
 */
package com.dradatro.android.network.sample.interfaces;

import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import java.util.List;
import java.util.Map;

public interface DbInterface {
    boolean store(long userId, List<Resource<?>> newSamples, List<Resource<?>> updatedSamples, List<Resource<?>> deletedSamples, boolean syncCompleted);
    void updateSampleId(final SampleInfo sampleInfo);
    void uploadFinished(final List<SampleInfo> failedRemoteUpdates, final List<SampleInfo> successfulUploads);
    Resource<?> getSample(final String id, final SampleType sampleType);
    Map<String, SampleInfo> getSampleInfos(final List<String> ids);

}
