/*
 * Decodes one server error object into a SampleError with code, detail, status, source and an
 * optional meta.
 */
package com.dradatro.android.sample.serializer;

import at.dradatro.server.comm.resources.data.sample.errors.ErrorMeta;
import at.dradatro.server.comm.resources.data.sample.errors.ErrorSource;
import at.dradatro.server.comm.resources.data.sample.errors.LoadTooHighErrorMeta;
import at.dradatro.server.comm.resources.data.sample.errors.SampleError;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SampleErrorSerializer implements JsonDeserializer<SampleError> {

	@Override
	public SampleError deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		// "code", "detail" and "status" are required: Gson's get returns null for a missing
		// member, and getAsString then throws.
		String code = jsonObject.get("code").getAsString();
		String detail = jsonObject.get("detail").getAsString();
		String status = jsonObject.get("status").getAsString();
		JsonElement source = jsonObject.get("source");
		JsonElement meta = jsonObject.get("meta");
		
		SampleError error = new SampleError();
		error.setCode(code);
		error.setDetail(detail);
		error.setStatus(status);
		// A missing "source" simply leaves the source null, because Gson decodes an absent element
		// to null.
		error.setSource(context.<ErrorSource>deserialize(source, ErrorSource.class));
		// Meta is decoded only for SERVICE_UNAVAILABLE, as LoadTooHighErrorMeta; for any other
		// code it is discarded.
		error.setMeta(code.equals("SERVICE_UNAVAILABLE") ? context.<ErrorMeta>deserialize(meta, LoadTooHighErrorMeta.class) : null);
		
		return error;
	}

}
