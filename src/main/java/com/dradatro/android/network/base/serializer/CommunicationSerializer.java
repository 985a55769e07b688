package com.dradatro.android.network.base.serializer;

import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Resource;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Writes a CommunicationStructure as a jsonapi document: "data" as an array when the structure has
 * many data (hasManyData), else its first resource alone; "included", "meta" and "jsonapi" when set.
 */
public class CommunicationSerializer implements JsonSerializer<CommunicationStructure> {

	@Override
	public JsonElement serialize(CommunicationStructure structure, Type type, JsonSerializationContext context) {
		return serializeStructure(structure, context);
	}

	public JsonElement serializeStructure(CommunicationStructure structure, JsonSerializationContext context) {
		if (structure == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject json = new JsonObject();
		List<Resource> data = structure.getData();
		if (structure.hasManyData()) {
			json.add(CommunicationStructure.JSON_DATA, serializeResources(data, context));
		} else {
			json.add(CommunicationStructure.JSON_DATA, data == null || data.isEmpty() ? JsonNull.INSTANCE : serializeResource(data.get(0), context));
		}
		if (structure.getIncluded() != null) {
			json.add(CommunicationStructure.JSON_INCLUDED, serializeResources(structure.getIncluded(), context));
		}
		if (structure.getMeta() != null) {
			json.add(CommunicationStructure.JSON_META, context.serialize(structure.getMeta()));
		}
		if (structure.getJsonApi() != null) {
			json.add(CommunicationStructure.JSON_JSONAPI, context.serialize(structure.getJsonApi()));
		}
		return json;
	}

	private JsonElement serializeResources(List<Resource> resources, JsonSerializationContext context) {
		JsonArray array = new JsonArray();
		if (resources != null) {
			for (Resource resource : resources) {
				array.add(serializeResource(resource, context));
			}
		}
		return array;
	}

	/**
	 * A resource as the Resource adapter writes it, without the members that it excludes.
	 */
	private JsonElement serializeResource(Resource resource, JsonSerializationContext context) {
		JsonElement json = context.serialize(resource, Resource.class);
		if (resource != null && json != null && json.isJsonObject()) {
			for (Object name : resource.getExclude()) {
				json.getAsJsonObject().remove((String) name);
			}
		}
		return json;
	}
}
