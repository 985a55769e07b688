package com.dradatro.android.network.sample.legacy;

import static org.junit.Assert.assertEquals;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.data.trace.TraceAttributes;
import com.dradatro.android.network.sample.legacy.interfaces.SampleInfo;
import com.dradatro.android.network.sample.legacy.interfaces.SampleSyncDbInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/**
 * The samples service's answer as the sync handles it: a resource is queued for insert only when no local copy of it
 * exists, and for update only when the server's version is newer.
 */
public class SampleResponseHandlerTest {

    @Test
    public void traceStoredLocallyInTheSameVersionIsNeitherInsertedNorUpdated() {
        SampleInfo local = new SampleInfo(SampleType.GPS_TRACE);
        local.sampleId = "trace-1";
        local.version = 3;
        HashMap<String, SampleInfo> stored = new HashMap<>();
        stored.put("trace-1", local);
        SampleResponseHandler handler = new SampleResponseHandler(new Db(stored), 1L);

        TraceAttributes attributes = new TraceAttributes();
        attributes.setVersion(3L);
        Resource<Attributes> trace = new Resource<>();
        trace.setId("trace-1");
        trace.setType("gps_trace");
        trace.setAttributes(attributes);
        List<Resource<Attributes>> included = new ArrayList<>();
        included.add(trace);
        SampleStructure structure = new SampleStructure();
        structure.setIncluded(included);

        handler.processResponse(0L, structure, false);

        assertEquals(0, handler.toInsert.size());
        assertEquals(0, handler.toUpdate.size());
    }

    /** The local store: the given samples, and every write accepted. */
    private static final class Db implements SampleSyncDbInterface {
        private final HashMap<String, SampleInfo> stored;

        Db(HashMap<String, SampleInfo> stored) {
            this.stored = stored;
        }

        @Override
        public HashMap getSampleInfoMap(LinkedList ids) {
            return stored;
        }

        @Override
        public boolean updateSamples(LinkedList newSamples, LinkedList updatedSamples, LinkedList deletedSamples, long newSyncVersion) {
            return true;
        }

        @Override public void clearSamples() {}
        @Override public void insertSamples(LinkedList samples) {}
        @Override public void clearPendingSamples() {}
        @Override public void deleteSyncedSamples() {}
        @Override public void markSamplesSynced() {}
        @Override public void resetSyncState() {}
        @Override public void onSampleInfoHandled() {}
    }
}
