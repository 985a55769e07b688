/*
 * Converts between a JSON:API style resource object (id, type, attributes, relationships, meta,
 * links) and a Resource, as a Gson adapter that subclasses customize. Deserializing reads id and
 * type first, and the type name then picks the attribute class, the meta class and each link's
 * meta class through overridable hooks. Attributes try the deserializeAttributes hook first and
 * fall back to the class from getAttributesType. Serializing writes id, type, attributes and
 * relationships, but not meta or links.
 */
package com.dradatro.android.network.base.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.data.links.LinksDeserializer;
import com.dradatro.android.network.base.data.links.LinksMetaChooser;

import java.lang.reflect.Type;

/**
 * Inherit from this class and implement {@link #getAttributesType(String)}
 * if you want to use {@link com.dradatro.android.network.base.data.Resource}.
 */
public abstract class ResourceSerializer implements JsonDeserializer<Resource>, JsonSerializer<Resource> {

	/**
	 * Holds the resource type so LinksDeserializer can ask for a meta class by link name alone;
	 * each lookup goes to the outer serializer's getLinkMetaClass with both names.
	 */
	public class ResourceLinksMetaChooser extends LinksMetaChooser {
		public final String resourceType;

		public ResourceLinksMetaChooser(String resourceType) {
			this.resourceType = resourceType;
		}

		@Override
		public final Class<? extends Meta> getMetaClassForLink(String linkName) {
			return getLinkMetaClass(resourceType, linkName);
		}
	}

	@Override
	public final Resource deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		JsonObject obj = jsonElement.getAsJsonObject();

		// id and type must be present: Gson's JsonObject.get returns null for a missing key, so
		// getAsString would throw a NullPointerException.
		String id = obj.get("id").getAsString();
		String resourceName = obj.get("type").getAsString();

		Resource resource = new Resource();
		resource.setId(id);
		resource.setType(resourceName);

		if (obj.has("attributes")) {
			JsonElement attrs = obj.get("attributes");
			// A non-null result from the subclass hook wins; only a null result leads to the
			// class-based fallback below.
			Attributes attributes = deserializeAttributes(resourceName, attrs, context);
			if (attributes == null) {
				Class attributesType = null;
				// Exceptions from getAttributesType are swallowed, so an unmapped type gives null
				// attributes instead of failing the whole parse.
				try {
					attributesType = getAttributesType(resourceName);
				} catch (Exception e) {
				}
				if (attributesType != null) {
					attributes = context.deserialize(attrs, attributesType);
				}
			}
			resource.setAttributes(attributes);
		}

		// Relationships
		Relationships relationships = null;
		if (obj.has("relationships")) {
			relationships = context.deserialize(obj.get("relationships"), Relationships.class);
		}
		// Set even when absent, so a resource without a relationships key ends up with null
		// relationships.
		resource.setRelationships(relationships);

		if (obj.has("meta")) {
			JsonElement meta = obj.get("meta");
			// The default getMetaType returns null, so meta is dropped unless a subclass maps this
			// type to a class.
			Class<? extends Meta> metaType = getMetaType(resourceName);
			if (metaType != null) {
				resource.setMeta(context.<Meta>deserialize(meta, metaType));
			}
		}

		// Links are read from the whole resource element, with a fresh chooser bound to this
		// resource's type.
		resource.setLinks(LinksDeserializer.getLinksFromJson(jsonElement, context, new ResourceLinksMetaChooser(resourceName)));

		return resource;
	}

	@Override
	public final JsonElement serialize(Resource resource, Type type, JsonSerializationContext context) {
		if (resource == null) {
			return null;
		}

		JsonObject resourceJson = new JsonObject();
		resourceJson.addProperty("id", resource.getId());
		resourceJson.addProperty("type", resource.getType());
		// Same precedence as in deserialize: the custom hook first, then Gson with the mapped
		// attributes class.
		JsonElement attributes = serializeAttributes(resource.getType(), resource.getAttributes(), context);
		if (attributes == null) {
			Class attributesType = null;
			try {
				attributesType = getAttributesType(resource.getType());
			} catch (Exception e) {
			}
			if (attributesType != null) {
				attributes = context.serialize(resource.getAttributes(), attributesType);
			}
		}
		// If both paths gave null, Gson's add stores JSON null, so the attributes key is still
		// written.
		resourceJson.add("attributes", attributes);
		resourceJson.add("relationships", context.serialize(resource.getRelationships(), Relationships.class));
		return resourceJson;
	}

	/**
	 * Default hook returning null, which makes both directions use getAttributesType instead.
	 */
	public Attributes deserializeAttributes(String resourceName, JsonElement attributes, JsonDeserializationContext context) {
		return null;
	}

	public JsonElement serializeAttributes(String resourceName, Attributes attributes, JsonSerializationContext context) {
		return null;
	}

	/**
	 * Default null means links of every type get no typed meta.
	 */
	public Class<? extends Meta> getLinkMetaClass(String sourceResourceType, String linkName) {
		return null;
	}

	/**
	 * Returns the Meta class for the given type.
	 *
	 * @param type name (unique id) of the resource type
	 * @return The Type.
	 */
	public Class<? extends Meta> getMetaType(String type) {
		return null;
	}

	/**
	 * Returns the Attributes class for the given type.
	 *
	 * @param type name (unique id) of the resource type
	 * @return The Type.
	 */
	public abstract Class<? extends Attributes> getAttributesType(String type);
}
