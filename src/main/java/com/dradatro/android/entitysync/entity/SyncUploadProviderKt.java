/*
 * Builds a multipart body with one form-data part named resource and file name resource.json. The
 * part holds the communication structure as JSON, serialized with the network wrapper's Gson.
 */
package com.dradatro.android.entitysync.entity;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.entitysync.data.EntityAttributes;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.base.data.CommunicationStructure;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Instrumented
public final class SyncUploadProviderKt {
    public static final MultipartBody.Builder createSyncUploadBody(RtNetworkWrapper<?> rtNetworkWrapper, CommunicationStructure<? extends EntityAttributes, ?, ?, ?> communicationStructure) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody.Companion companion = RequestBody.Companion;
        MediaType mediaType = MediaType.Companion.get("application/json");
        Gson gson = rtNetworkWrapper.getGson();
        // When gson is a Gson, serialization goes through New Relic's GsonInstrumentation.toJson
        // wrapper. The JSON is sent as application/json, and the builder is returned unbuilt so
        // callers can set its type or add parts before build().
        return builder.addFormDataPart("resource", "resource.json", companion.create(mediaType, !(gson instanceof Gson) ? gson.toJson(communicationStructure) : GsonInstrumentation.toJson(gson, communicationStructure)));
    }
}
