/*
 * Maps a JSON object keyed by relationship name onto a Relationships map keyed by
 * Relationship.RelationshipType. Each relationship wraps a "data" member that is either an array
 * or a single object, depending on the type's hasMany flag. Internally, data is always held as a
 * list, and one-to-one relationships become lists of one element.
 */
package com.dradatro.android.sample.serializer;

import at.dradatro.server.comm.resources.data.sample.base.Data;
import at.dradatro.server.comm.resources.data.sample.base.Relationship;
import at.dradatro.server.comm.resources.data.sample.base.Relationships;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This Serializer is used to serialize/deserialize the {@link Relationships} class. 
 * This class contains {@link Relationship} objects which are further described by {@link Data} objects
 *
 */
public class RelationshipsSerializer implements JsonDeserializer<Relationships>, JsonSerializer<Relationships>{

	/**
	 * The generic list type, captured once so that Gson can decode and encode List<Data> with its
	 * element type.
	 */
	private static final Type DATA_LIST_TYPE = new TypeToken<List<Data>>(){}.getType();
	
	/**
	 * Returns null when the whole object, the type's key, or its "data" is absent or JSON null, so
	 * a missing link and an explicit null look the same.
	 */
	private Relationship deserializeRelationship(JsonElement relationshipsObject, Relationship.RelationshipType relationshipType,  JsonDeserializationContext context) {
		Relationship relationship = null;
		if(relationshipsObject != null){
			JsonElement jsonElement = relationshipsObject.getAsJsonObject().get(relationshipType.getJsonKey());
			if(jsonElement != null){
				JsonElement data = jsonElement.getAsJsonObject().get("data");
				if(data != null && !data.isJsonNull()){
					relationship = new Relationship(relationshipType);
					List<Data> dataList;
					// For a hasMany type, "data":[] gives a relationship with an empty list, while
					// a single-valued type gets one decoded Data wrapped in a new list.
					if(relationshipType.hasMany()){
						dataList = context.deserialize(data, DATA_LIST_TYPE);
					}else{
						Data dat = context.deserialize(data, Data.class);
						dataList = new LinkedList<Data>();
						dataList.add(dat);
					}

					relationship.setData(dataList);
				}
			}
		}
		return relationship;
	}
	
	@Override
	public Relationships deserialize(JsonElement relationships, Type type,
			JsonDeserializationContext context) throws JsonParseException{

		Relationships relationshipsObject = new Relationships();
		Map<Relationship.RelationshipType, Relationship> relationshipMapping = new HashMap<Relationship.RelationshipType, Relationship>();

		// Loops over every RelationshipType, so the map has one key for each constant, with null
		// for types absent from the JSON.
		for(Relationship.RelationshipType relationshipType : EnumSet.allOf(Relationship.RelationshipType.class)){
			Relationship relationship = deserializeRelationship(relationships, relationshipType, context);
			relationshipMapping.put(relationshipType, relationship);
		}
		relationshipsObject.setRelationship(relationshipMapping);

		return relationshipsObject;
	}

	/**
	 * Returns null to tell the caller to omit the key entirely.
	 */
	public JsonElement serializeRelationship(Relationship relationship,  boolean hasMany, JsonSerializationContext context){
		if(relationship ==  null)
			return null;
		
		JsonObject json = new JsonObject();
		if(hasMany){
			if(relationship.getData() == null)
				return null;
			JsonElement data;
			// An empty to-many list is written as "data":[], which keeps a cleared relationship
			// distinct from an omitted one, while a null list is omitted.
			if(relationship.getData().isEmpty()){
				data = new JsonArray();
			}else{
				data = context.serialize(relationship.getData(), DATA_LIST_TYPE);
			}
			json.add("data", data);

		}else{
			// A single-valued relationship with no data is omitted, and only its first element is
			// written, even if the list holds more.
			if(relationship.getData() == null || relationship.getData().isEmpty())
				return null;
			Data data = relationship.getData().get(0);
			json.add("data", context.serialize(data, Data.class));
		}
		return json;
	}

	@Override
	public JsonElement serialize(Relationships relationships, Type type,
			JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		// Null entries, such as those deserialize stores for absent types, are skipped, so a
		// decoded object writes back only the links that were present.
		for(Relationship relationship : relationships.getRelationship().values()){
			if(relationship == null || relationship.getType() == null)
				continue;
			
			JsonElement relationshipElement = serializeRelationship(relationship,  relationship.getType().hasMany(), context);
			if(relationshipElement != null)
				json.add(relationship.getType().getJsonKey(), relationshipElement);
		}
		return json;
	}


}
