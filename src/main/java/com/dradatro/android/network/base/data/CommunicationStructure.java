package com.dradatro.android.network.base.data;

import com.dradatro.android.network.base.data.links.Links;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole jsonapi document, as request or response: the primary resources (data) with attributes
 * of type D, the included resources with attributes of type I, the document meta of type M, the
 * errors of type E, and links.
 * <p>
 * hasManyData (true by default) tells the CommunicationSerializer to write "data" as an array;
 * false writes the first resource alone, as a request for a single resource needs. Responses are
 * read either way into the data list.
 */
public class CommunicationStructure<D extends Attributes, I extends Attributes, M extends Meta, E extends CommunicationError> {

	public static final String JSON_DATA = "data";
	public static final String JSON_INCLUDED = "included";
	public static final String JSON_META = "meta";
	public static final String JSON_ERRORS = "errors";
	public static final String JSON_JSONAPI = "jsonapi";

	private List<Resource<D>> data;
	private List<Resource<I>> included;
	private M meta;
	private List<E> errors = new ArrayList<>();
	private Links links;
	private JsonApi jsonApi;

	private transient boolean hasManyData;

	public CommunicationStructure() {
		this(true);
	}

	public CommunicationStructure(boolean hasManyData) {
		this.hasManyData = hasManyData;
	}

	public List<Resource<D>> getData() {
		return data;
	}

	public void setData(List<Resource<D>> data) {
		this.data = data;
	}

	public List<Resource<I>> getIncluded() {
		return included;
	}

	public void setIncluded(List<Resource<I>> included) {
		this.included = included;
	}

	public M getMeta() {
		return meta;
	}

	public void setMeta(M meta) {
		this.meta = meta;
	}

	public List<E> getErrors() {
		return errors;
	}

	public void setErrors(List<E> errors) {
		this.errors = errors;
	}

	public Links getLinks() {
		return links;
	}

	public void setLinks(Links links) {
		this.links = links;
	}

	public final boolean hasManyData() {
		return hasManyData;
	}

	public final void setHasManyData(boolean hasManyData) {
		this.hasManyData = hasManyData;
	}

	public JsonApi getJsonApi() {
		return jsonApi;
	}

	public void setJsonApi(JsonApi jsonApi) {
		this.jsonApi = jsonApi;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{data=" + data + ", included=" + included + ", meta=" + meta + ", errors=" + errors + "}";
	}
}
