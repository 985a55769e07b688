/*
 * Builds a ResourceResponse from a top-level JSON object by reading its data, included, meta and
 * errors members through the Gson context, so whatever adapters are registered for BaseResource,
 * SampleMetaInfo and SampleError do the nested parsing. deserialize only delegates to
 * parseResponse. data and included may each be an array or a single object, and both shapes end up
 * as lists.
 */
package com.dradatro.android.sample.serializer;

import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.communication.SampleMetaInfo;
import at.dradatro.server.comm.resources.data.sample.errors.SampleError;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SampleResponseSerializer implements JsonDeserializer
{
    /**
     * The anonymous TypeToken subclass captures the generic list type so Gson knows the element
     * type at runtime.
     */
    private static final Type resourceListType = new TypeToken<List<BaseResource<?>>>()
    {
    }.getType();
    private static final Type errorListType = new TypeToken<List<SampleError>>()
    {
    }.getType();
    
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        return parseResponse(json, typeOfT, context);
    }
    
    public ResourceResponse parseResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // A null element yields a null response rather than an empty one.
        ResourceResponse resourceResponse = null;
        
        if (json != null)
        {
            resourceResponse = new ResourceResponse<>();
            // Kept when the member is missing, JSON null or a primitive; Collections.emptyList()
            // is immutable, so it is replaced rather than added to.
            List<BaseResource> resources = Collections.emptyList();
            List<BaseResource> included = Collections.emptyList();
            
            // The cast assumes the top-level element is an object; an array or primitive throws
            // ClassCastException.
            JsonElement dataJson = ((JsonObject) json).get("data");
            if (dataJson != null)
            {
                if (dataJson.isJsonArray())
                {
                    resources = context.deserialize(dataJson, resourceListType);
                }
                else if (dataJson.isJsonObject())
                {
                    BaseResource resource = context.deserialize(dataJson, BaseResource.class);
                    // A single object becomes a one-element mutable list, so {"data":{...}} gives
                    // a list of size one.
                    resources = new LinkedList<>();
                    resources.add(resource);
                }
            }
            resourceResponse.setData(resources);
            
            JsonElement includedJson = ((JsonObject) json).get("included");
            if (includedJson != null)
            {
                if (includedJson.isJsonArray())
                {
                    included = context.deserialize(includedJson, resourceListType);
                }
                else if (includedJson.isJsonObject())
                {
                    BaseResource include = context.deserialize(includedJson, BaseResource.class);
                    included = new LinkedList<>();
                    included.add(include);
                }
            }
            resourceResponse.setIncluded(included);
            
            // meta and errors are handed to the context without the presence and shape checks used
            // for data and included.
            SampleMetaInfo metaInfo = context.deserialize(((JsonObject) json).get("meta"), SampleMetaInfo.class);
            resourceResponse.setMeta(metaInfo);
            
            List<SampleError> sampleErrors = context.deserialize(((JsonObject) json).get("errors"), errorListType);
            resourceResponse.setErrors(sampleErrors);
        }
        
        return resourceResponse;
    }
}
