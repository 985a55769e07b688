/*
 * Extends the base communication serializer so a ResourceRequest is written with its base
 * structure plus a "meta" member.
 */
package com.dradatro.android.sample.serializer;

import at.dradatro.server.comm.resources.data.jsonapi.v1.CommunicationStructure;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.dradatro.android.network.base.serializer.CommunicationSerializer;

import java.lang.reflect.Type;

public class SampleRequestSerializer extends CommunicationSerializer {
	
	@Override
	public JsonElement serializeStructure(CommunicationStructure src, Type typeOfSrc,
			JsonSerializationContext context) {
		// Both entry points cast to ResourceRequest and route here, so registering this serializer
		// for any other type fails with ClassCastException.
		return serializeRequest((ResourceRequest)src, typeOfSrc,
				context);
	}
	
	public JsonElement serializeRequest(ResourceRequest src, Type typeOfSrc,
			JsonSerializationContext context) {
		// The parent builds the common structure first; the cast below assumes that structure is a
		// JsonObject.
		JsonElement element = super.serializeStructure(src, typeOfSrc, context);
		
		if (element == null) {
			return null;
		}
		
		JsonObject json = (JsonObject) element;
		
		// The meta is serialized by its runtime class; a null meta adds a JSON null.
		json.add("meta", context.serialize(src.getMeta()));
		
		return json;
	}

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc,
			JsonSerializationContext context) {
		return serializeRequest((ResourceRequest) src, typeOfSrc, context);
	}

}
