/*
 * Deserializes a Gson tree into a CommunicationStructureWithErrors. The parent's structure
 * deserialization builds the object, then the top-level "errors" member is turned into a list of
 * error objects and set on it. Both deserialize and deserializeStructure lead to
 * deserializeWithErrors, which calls the superclass's deserializeStructure directly so it does not
 * loop back into this override. Subclasses can choose a more specific error type through
 * getErrorClass.
 */
package com.dradatro.android.network.base.serializer;

import at.dradatro.server.comm.resources.data.jsonapi.v1.CommunicationError;
import at.dradatro.server.comm.resources.data.jsonapi.v1.CommunicationStructure;
import at.dradatro.server.comm.resources.data.jsonapi.v1.CommunicationStructureWithErrors;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunicationWithErrorsDeserializer<T extends CommunicationStructureWithErrors> extends CommunicationDeserializer
{
	public CommunicationWithErrorsDeserializer(Class t) {
		super(t);
	}

	@Override
	public CommunicationStructure deserializeStructure(JsonElement jsonElement,
					  Type type,
					  JsonDeserializationContext context) throws JsonParseException {
		return deserializeWithErrors(jsonElement,type,context);
	}

	protected Class<? extends CommunicationError> getErrorClass()
	{
		// Null means no specific type; deserializeWithErrors then falls back to
		// CommunicationError.
		return null;
	}

	public T deserializeWithErrors(JsonElement jsonElement, Type type, JsonDeserializationContext context)
			throws JsonParseException
	{
		// Unchecked cast, so a result of another type only fails later, where it is used as T.
		T result = (T)super.deserializeStructure(jsonElement,type,context);

		// A null result is returned as it is, and "errors" is never read.
		if(result != null) {
			Class<? extends CommunicationError> clazz = getErrorClass();
			if (clazz == null) {
				clazz = CommunicationError.class;
			}

			// get errors if any
			List<CommunicationError> errors = Collections.emptyList();

			// Assumes the input is a JSON object whenever the parent produced a result; any other
			// element throws ClassCastException here.
			JsonObject jsonObject = (JsonObject) jsonElement;
			JsonElement errorElement = jsonObject.get("errors");
			// A missing member, a JSON null or a primitive leaves the empty list; for example
			// {"errors": "x"} yields no errors.
			if (errorElement != null) {

				if(errorElement.isJsonArray())
				{
					// multiple errors
					final JsonArray jsonArray = errorElement.getAsJsonArray();
					final int length = jsonArray.size();

					errors = new ArrayList<CommunicationError>(length);

					for(JsonElement e : jsonArray)
					{
						CommunicationError e2 = context.deserialize(e,clazz);
						errors.add(e2);
					}
				}
				else if (errorElement.isJsonObject())
				{
					// single error
					CommunicationError error = context.deserialize(errorElement,clazz);
					errors = new ArrayList<CommunicationError>(1);
					errors.add(error);
				}
			}

			// setErrors always receives a non-null list, though in the no-errors case that list is
			// immutable.
			result.setErrors(errors);
		}
		return result;
	}

	@Override
	public Object deserialize(JsonElement jsonElement,
					  Type type,
					  JsonDeserializationContext context) throws JsonParseException {
		return deserializeWithErrors(jsonElement,type,context);
	}
}
