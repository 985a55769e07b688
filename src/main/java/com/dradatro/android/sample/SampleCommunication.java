/*
 * Sets up the client for CommunicationInterface and the Gson rules its bodies pass through. Nulls
 * are written out, custom adapters handle the request, response, error, relationship and resource
 * types, and values of type SampleType are left out when serializing.
 */
package com.dradatro.android.sample;

import android.content.Context;

import at.dradatro.server.comm.resources.data.jsonapi.v1.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.Relationships;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.errors.SampleError;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.sample.serializer.BaseResourceSerializer;
import com.dradatro.android.sample.serializer.RelationshipsSerializer;
import com.dradatro.android.sample.serializer.SampleErrorSerializer;
import com.dradatro.android.sample.serializer.SampleRequestSerializer;
import com.dradatro.android.sample.serializer.SampleResponseDeserializer;

/**
 * Communication for the sample API; registers the Gson adapters for sample
 * requests, responses and errors.
 */
final class SampleCommunication extends BaseCommunication<CommunicationInterface> {

    /**
     * Hands the interface class, URL and flags to the base class, which builds the client from
     * them.
     */
    SampleCommunication(final Context context,
        final String apiUrl, final boolean debug,
            final boolean useRxJava) {
        super(CommunicationInterface.class, context, apiUrl, debug, useRxJava);
    }

    @Override
    protected final void configureGson(final GsonBuilder gsonBuilder) {
        // SampleType is never serialized
        final ExclusionStrategy strategyTrailType = new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Skipping the class drops any field declared as SampleType; the strategy is added
                // for serialization only, so such fields are still read from responses.
                return clazz.equals(SampleType.class);
            }
        };

        // Gson matches these adapters by exact declared type; the BaseResource here is the jsonapi
        // v1 type, not the sample base type used by the response handler.
        gsonBuilder
                .serializeNulls()
            // ResourceRequest / Response
            .registerTypeAdapter(BaseResource.class, new BaseResourceSerializer())
            .registerTypeAdapter(ResourceRequest.class, new SampleRequestSerializer())
            .registerTypeAdapter(ResourceResponse.class, new SampleResponseDeserializer())
            // Error / Relationships
            .registerTypeAdapter(SampleError.class, new SampleErrorSerializer())
            .registerTypeAdapter(Relationships.class, new RelationshipsSerializer())
        .addSerializationExclusionStrategy(strategyTrailType);


    }

    @Override
    protected ResourceSerializer createResourceSerializer() {
        // Supplies no resource serializer of its own.
        return null;
    }

    @Override
    protected String getTag() {
        return "SampleCommunication";
    }
}
