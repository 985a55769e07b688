/*
 * Converts BaseResource objects to and from Gson JSON objects with "id", "type", "attributes" and,
 * for RelationshipResource, "relationships". The SampleType read from "type" decides which
 * resource and attribute classes are used. EVENT_TRACE is handled by hand so its trace array is
 * kept as a raw JSON string. Other types are delegated to the Gson context, so the attribute and
 * relationship serializers must be registered on the same Gson instance.
 */
package com.dradatro.android.sample.serializer;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.Relationships;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.trace.TraceAttributes;
import at.dradatro.server.comm.resources.data.sample.trace.TraceResource;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This Serializer is used for the basic sample serialization which includes the following attributes, sampleId, Type and SampleType.
 * 
 *
 */
public class BaseResourceSerializer implements JsonDeserializer<BaseResource>, JsonSerializer<BaseResource> {

	/**
	 * Reads "id" and "type" first, so both must be present; a missing one makes get return null
	 * and fails before any resource is built.
	 */
	@Override
	public BaseResource<?> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		
		JsonObject jsonObject = json.getAsJsonObject();
		BaseResource<?> resource = null;
		String sampleId = jsonObject.get("id").getAsString();
		SampleType sampleType = SampleType.parse(jsonObject.get("type").getAsString());
		// Unrecognized types yield a null resource rather than an exception, so callers must
		// handle null entries.
		if(sampleType == SampleType.UNKNOWN)
			return resource;
		JsonElement relationships = jsonObject.get("relationships");
		JsonElement attributes = jsonObject.get("attributes");

		Attributes attributesResource = null;
		if(sampleType == SampleType.EVENT_TRACE){
			// if we deserialize an TraceResource put the trace JSONArray into an string representation inside the TraceResource
			resource = new TraceResource();
			attributesResource = new TraceAttributes();
			// For example, {"update_version":5,"trace":[1,2]} gives a TraceAttributes with version
			// 5 and the trace string "[1,2]".
			long updateVersion = attributes.getAsJsonObject().get("update_version").getAsLong();
			((TraceAttributes)attributesResource).setVersion(updateVersion);
			String trace = attributes.getAsJsonObject().get("trace").getAsJsonArray().toString();
			((TraceAttributes)attributesResource).setTrace(trace);
			
		}else{
			// Failures are printed and rethrown as a JsonParseException.
			try {
				// The resource class needs a public no-argument constructor, because newInstance
				// is called reflectively.
				resource = sampleType.getResourceClass().newInstance();
				// The attributes are decoded into the class the SampleType names, not into the
				// declared type of the resource.
				attributesResource = context.deserialize(attributes, sampleType.getAttributesClass());
				if(resource instanceof RelationshipResource){
					// Relationships are read only for RelationshipResource types; for other types
					// any "relationships" member is ignored.
					Relationships linksResource = context.deserialize(relationships, Relationships.class);
					((RelationshipResource)resource).setRelationships(linksResource);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new JsonParseException(e);
			}

		}
		
		if(resource != null){
			resource.setSampleId(sampleId);
			resource.setSampleType(sampleType);
			resource.setAttributes(attributesResource);
		}

		return resource;
		
	}

	/**
	 * Mirrors deserialize, producing the same four keys so that a round trip keeps the id, type,
	 * attributes and relationships.
	 */
	@Override
	public JsonElement serialize(BaseResource resource, Type type,
			JsonSerializationContext context) {
		if(resource == null)
			return null;
		
		SampleType sampleType = resource.getSampleType();
		// A resource with no type or an UNKNOWN type is dropped by returning null, matching how
		// deserialize skips unknown types.
		if(sampleType == null || sampleType == SampleType.UNKNOWN)
			return null;
		
		JsonObject json = new JsonObject();
		JsonElement attributes;
		if(sampleType == SampleType.EVENT_TRACE){
			attributes = new JsonObject();

			// Undoes the string storage from deserialize: "[1,2]" is parsed back into a JSON
			// array, so the trace string must hold valid JSON.
			TraceAttributes traceAttributes = (TraceAttributes) resource.getAttributes();
			((JsonObject)attributes).addProperty("update_version", traceAttributes.getVersion());
			// create a new JsonElement which is a JsonArray
			JsonElement trace = new JsonParser().parse(traceAttributes.getTrace());
			((JsonObject)attributes).add("trace", trace);
			
		}else{
			// Passing the attributes class explicitly makes Gson use that type's serializer rather
			// than the runtime class alone.
			attributes = context.serialize(resource.getAttributes(), sampleType.getAttributesClass());
			if(resource instanceof RelationshipResource)
				json.add("relationships", context.serialize(((RelationshipResource) resource).getRelationships(), Relationships.class));

		}
		
		json.add("attributes", attributes);
		json.addProperty("id", resource.getSampleId());
		// The type is written with getSampleTypeString, which is the form SampleType.parse reads
		// back in deserialize.
		json.addProperty("type",resource.getSampleType().getSampleTypeString());
		
	
		return json;
	}

}
