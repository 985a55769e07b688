/*
 * Concrete handler bound to SampleSyncDbInterface, the type the base class casts itself to for
 * restrictions, corruption flags and trace lookups.
 */
package com.dradatro.android.network.sample;

import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.network.sample.interfaces.SampleInfo;
import com.dradatro.android.network.sample.interfaces.SampleSyncDbInterface;

import java.util.Map;

public class SampleResponseHandler extends DefaultResponseHandler<SampleSyncDbInterface> {
    /**
     * Trace infos by id, then part type; classifySamples replaces them on each call.
     */
    public Map<String, Map<SampleType, SampleInfo>> traceInfos;

    public SampleResponseHandler(SampleSyncDbInterface db, long userId, ErrorReportingInterface errorReportingInterface) {
        super(db, userId, errorReportingInterface);
    }
}
