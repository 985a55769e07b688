package com.dradatro.android.network.base.serializer;

import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.data.links.LinksDeserializer;
import com.dradatro.android.network.base.data.links.LinksMetaChooser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a jsonapi document into a new instance of the structure class T: "data" (an array or a
 * single resource object) and "included" as resources through the Resource adapter of the Gson
 * (the communication's ResourceSerializer), "meta" as {@link #getMetaType()}, "errors" as
 * {@link #getErrorClass()} and "links". Meta and error classes default to the type arguments that T
 * gives CommunicationStructure.
 */
public class CommunicationDeserializer<T extends CommunicationStructure> implements JsonDeserializer<T> {

	private static final int META_TYPE_ARGUMENT = 2;
	private static final int ERROR_TYPE_ARGUMENT = 3;

	private final Class<T> structureClass;

	public CommunicationDeserializer(Class<T> structureClass) {
		this.structureClass = structureClass;
	}

	/**
	 * The Meta class of the document's "meta"; null takes the structure's meta type argument.
	 */
	public Class<? extends Meta> getMetaType() {
		return null;
	}

	/**
	 * The class of the entries of "errors"; null takes the structure's error type argument.
	 */
	public Class<? extends CommunicationError> getErrorClass() {
		return null;
	}

	/**
	 * The Meta class of the meta of the document's link linkName; null leaves it unread.
	 */
	public Class<? extends Meta> getLinkMetaClass(String linkName) {
		return null;
	}

	@Override
	public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		if (json == null || !json.isJsonObject()) {
			return null;
		}
		JsonObject object = json.getAsJsonObject();
		T structure = newStructure();

		structure.setData(readResources(object.get(CommunicationStructure.JSON_DATA), context));
		structure.setIncluded(readResources(object.get(CommunicationStructure.JSON_INCLUDED), context));

		JsonElement meta = object.get(CommunicationStructure.JSON_META);
		if (meta != null && !meta.isJsonNull()) {
			Class<? extends Meta> metaType = getMetaType();
			if (metaType == null) {
				metaType = typeArgument(META_TYPE_ARGUMENT, Meta.class);
			}
			structure.setMeta(context.<Meta>deserialize(meta, metaType));
		}

		JsonElement errors = object.get(CommunicationStructure.JSON_ERRORS);
		if (errors != null && !errors.isJsonNull()) {
			Class<? extends CommunicationError> errorClass = getErrorClass();
			if (errorClass == null) {
				errorClass = typeArgument(ERROR_TYPE_ARGUMENT, CommunicationError.class);
			}
			List<CommunicationError> errorList = new ArrayList<>();
			if (errors.isJsonArray()) {
				for (JsonElement error : errors.getAsJsonArray()) {
					errorList.add(context.<CommunicationError>deserialize(error, errorClass));
				}
			} else {
				errorList.add(context.<CommunicationError>deserialize(errors, errorClass));
			}
			structure.setErrors(errorList);
		}

		structure.setLinks(LinksDeserializer.getLinksFromJson(json, context, new LinksMetaChooser() {
			@Override
			public Class<? extends Meta> getMetaClassForLink(String linkName) {
				return getLinkMetaClass(linkName);
			}
		}));
		return structure;
	}

	private List<Resource> readResources(JsonElement element, JsonDeserializationContext context) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		List<Resource> resources = new ArrayList<>();
		if (element.isJsonArray()) {
			for (JsonElement resource : element.getAsJsonArray()) {
				resources.add(context.<Resource>deserialize(resource, Resource.class));
			}
		} else {
			resources.add(context.<Resource>deserialize(element, Resource.class));
		}
		return resources;
	}

	private T newStructure() {
		try {
			Constructor<T> constructor = structureClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new JsonParseException("cannot create " + structureClass.getName(), e);
		}
	}

	/**
	 * The class that the structure class (or a superclass of it) gives CommunicationStructure as
	 * its type argument index, or fallback where it gives none.
	 */
	@SuppressWarnings("unchecked")
	private <C> Class<? extends C> typeArgument(int index, Class<C> fallback) {
		// the type arguments that subclasses give their superclasses' type variables
		Map<TypeVariable<?>, Type> given = new HashMap<>();
		Type type = structureClass;
		while (type != null) {
			Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
			if (type instanceof ParameterizedType) {
				Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
				for (int i = 0; i < arguments.length; i++) {
					given.put(raw.getTypeParameters()[i], given.getOrDefault(arguments[i], arguments[i]));
				}
			}
			if (raw == CommunicationStructure.class) {
				if (type instanceof ParameterizedType) {
					Type argument = given.get(raw.getTypeParameters()[index]);
					if (argument instanceof ParameterizedType) {
						argument = ((ParameterizedType) argument).getRawType();
					}
					if (argument instanceof Class && fallback.isAssignableFrom((Class<?>) argument)) {
						return (Class<? extends C>) argument;
					}
					if (argument instanceof TypeVariable) {
						return fallback;
					}
				}
				return fallback;
			}
			type = raw.getGenericSuperclass();
		}
		return fallback;
	}
}
