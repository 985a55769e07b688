package com.dradatro.android.network.sample.legacy.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradatro.android.network.sample.legacy.data.errors.LoadTooHighErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/**
 * A sample sync error as the samples service sends it: code, detail, status, the samples it refers
 * to, and a meta that is read only for SERVICE_UNAVAILABLE.
 */
public class SampleErrorSerializerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(SampleError.class, new SampleErrorSerializer()).create();

    @Test
    public void errorKeepsItsCodeAndTheSamplesItRefersTo() {
        SampleError error = gson.fromJson("{\"code\": \"SAMPLE_OUTDATED_LOCK_VERSION\", \"detail\": \"outdated\", \"status\": \"409\","
                + " \"source\": {\"data\": [{\"id\": \"s1\", \"type\": \"run_session\"}]}, \"meta\": {\"retry_after\": 5}}", SampleError.class);

        assertEquals(SampleError.CODE_SAMPLE_OUTDATED_LOCK_VERSION, error.getCode());
        assertEquals("409", error.getStatus());
        assertEquals("s1", error.getSource().getData().get(0).getId());
        assertEquals("run_session", error.getSource().getData().get(0).getType());
        assertNull(error.getMeta());
    }

    @Test
    public void serviceUnavailableReadsItsLoadMeta() {
        SampleError error = gson.fromJson("{\"code\": \"SERVICE_UNAVAILABLE\", \"detail\": \"busy\", \"status\": \"503\", \"meta\": {}}", SampleError.class);

        assertTrue(error.getMeta() instanceof LoadTooHighErrorMeta);
    }
}
