/*
 * Extends the base communication deserializer so a ResourceResponse also receives its "meta" and
 * "errors" members. Both entry points run the parent's structure parsing first and then add these
 * two fields.
 */
package com.dradatro.android.sample.serializer;

import at.dradatro.server.comm.resources.data.jsonapi.v1.CommunicationStructure;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.communication.SampleMetaInfo;
import at.dradatro.server.comm.resources.data.sample.errors.SampleError;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;

import java.lang.reflect.Type;
import java.util.List;

public class SampleResponseDeserializer extends CommunicationDeserializer {
	
	/**
	 * Captures List<SampleError> with its element type, so each entry goes through the registered
	 * SampleError deserializer.
	 */
	private final static Type ERRORS_LIST_TYPE = new TypeToken<List<SampleError>>(){}.getType();
	
	public SampleResponseDeserializer() {
		// Hands ResourceResponse.class to the parent, and the cast in deserializeResponse relies
		// on the parent returning an instance of it.
		super(ResourceResponse.class);
	}

	@Override
	public CommunicationStructure deserializeStructure(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return deserializeResponse(json, typeOfT,
				context);
	}
	
	public ResourceResponse deserializeResponse(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		ResourceResponse response = (ResourceResponse) super.deserializeStructure(json, typeOfT,
				context);
		
		// A null from the parent is passed through without reading meta or errors.
		if (response == null) {
			return null;
		}
		
		// The JSON must be an object; an absent "meta" or "errors" leaves that field null rather
		// than failing.
		response.setMeta(context.<SampleMetaInfo>deserialize(((JsonObject) json).get("meta"), SampleMetaInfo.class));
		response.setErrors(context.<List<SampleError>>deserialize(((JsonObject) json).get("errors"), ERRORS_LIST_TYPE));
		
		return response;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Gson's entry point uses the same path as deserializeStructure, so both produce identical
		// results.
		return deserializeResponse(json, typeOfT, context);
	}

}
