package com.dradatro.android.network.base.serializer;

import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.links.LinksDeserializer;
import com.dradatro.android.network.base.data.links.LinksMetaChooser;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the "relationships" object of a resource. A relationship whose data is an array
 * is to-many, one whose data is an object (or null) is to-one; both keep their identifiers as a
 * list. Override {@link #getRelationshipMetaType(String, String)} to read the meta of a
 * relationship.
 */
public class RelationshipsSerializer implements JsonDeserializer<Relationships>, JsonSerializer<Relationships> {

	@Override
	public Relationships deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		Relationships relationships = new Relationships();
		Map<String, Relationship> map = new LinkedHashMap<>();
		relationships.setRelationship(map);
		if (json == null || !json.isJsonObject()) {
			return relationships;
		}
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
			if (!entry.getValue().isJsonObject()) {
				continue;
			}
			final String name = entry.getKey();
			JsonObject relationshipJson = entry.getValue().getAsJsonObject();
			JsonElement data = relationshipJson.get(Relationship.JSON_TAG_DATA);
			boolean hasMany = data != null && data.isJsonArray();
			Relationship relationship = new Relationship(name, hasMany);

			if (data != null && !data.isJsonNull()) {
				List<Data> dataList = new ArrayList<>();
				if (hasMany) {
					for (JsonElement element : data.getAsJsonArray()) {
						dataList.add(context.<Data>deserialize(element, Data.class));
					}
				} else {
					dataList.add(context.<Data>deserialize(data, Data.class));
				}
				relationship.setData(dataList);
			}

			JsonElement meta = relationshipJson.get(Relationship.JSON_TAG_META);
			if (meta != null && !meta.isJsonNull()) {
				String firstId = relationship.getData() == null || relationship.getData().isEmpty() ? null : relationship.getData().get(0).getId();
				Class<? extends Meta> metaType = getRelationshipMetaType(name, firstId);
				if (metaType != null) {
					relationship.setMeta(context.<Meta>deserialize(meta, metaType));
				}
			}

			relationship.setLinks(LinksDeserializer.getLinksFromJson(relationshipJson, context, new LinksMetaChooser() {
				@Override
				public Class<? extends Meta> getMetaClassForLink(String linkName) {
					return null;
				}
			}));
			map.put(name, relationship);
		}
		return relationships;
	}

	/**
	 * To-many relationships are written with an array (empty when there is no data), to-one ones
	 * with their first identifier, or null.
	 */
	@Override
	public JsonElement serialize(Relationships relationships, Type type, JsonSerializationContext context) {
		if (relationships == null || relationships.getRelationship() == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject json = new JsonObject();
		for (Map.Entry<String, Relationship> entry : relationships.getRelationship().entrySet()) {
			Relationship relationship = entry.getValue();
			if (relationship == null) {
				continue;
			}
			JsonObject relationshipJson = new JsonObject();
			List<Data> data = relationship.getData();
			if (relationship.hasMany()) {
				JsonArray array = new JsonArray();
				if (data != null) {
					for (Data d : data) {
						array.add(context.serialize(d, Data.class));
					}
				}
				relationshipJson.add(Relationship.JSON_TAG_DATA, array);
			} else {
				relationshipJson.add(Relationship.JSON_TAG_DATA, data == null || data.isEmpty() ? JsonNull.INSTANCE : context.serialize(data.get(0), Data.class));
			}
			if (relationship.getMeta() != null) {
				relationshipJson.add(Relationship.JSON_TAG_META, context.serialize(relationship.getMeta()));
			}
			json.add(entry.getKey(), relationshipJson);
		}
		return json;
	}

	/**
	 * The Meta class of the relationship named type whose first identifier has the given id; null
	 * leaves its meta unread.
	 */
	public Class<? extends Meta> getRelationshipMetaType(String type, String id) {
		return null;
	}
}
