package com.dradatro.android.network.base.data.links;

import com.dradatro.android.network.base.data.Meta;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a "links" object where Gson meets a Links field by itself (a structure that no
 * CommunicationDeserializer reads): the same way as LinksDeserializer, without link meta.
 */
public class LinksJsonAdapter implements JsonDeserializer<Links> {

	@Override
	public Links deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject parent = new JsonObject();
		parent.add(LinksDeserializer.JSON_TAG_LINKS, json);
		return LinksDeserializer.getLinksFromJson(parent, context, new LinksMetaChooser() {
			@Override
			public Class<? extends Meta> getMetaClassForLink(String linkName) {
				return null;
			}
		});
	}
}
