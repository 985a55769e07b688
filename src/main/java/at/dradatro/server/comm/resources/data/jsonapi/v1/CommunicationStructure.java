/*
 * Holds one jsonapi document body: a list of primary resources of type D and a list of included
 * resources of type I. Each list has a flag that callers read through hasManyData and
 * hasManyIncluded. The setters replace only the lists, and no method here changes the flags after
 * construction.
 */
package at.dradatro.server.comm.resources.data.jsonapi.v1;

import com.dradatro.android.network.base.annotations.JsonConverting;

import java.util.List;

/**
 * Class for the whole communication structure of jsonapi. It can handle a complete response
 * or a complete request.
 */
public class CommunicationStructure<D extends BaseResource, I extends BaseResource> {

	/**
	 * Member names of the top-level JSON sections holding the primary data and the included
	 * resources.
	 */
	public static final String JSON_DATA = "data";
	public static final String JSON_INCLUDED = "included";

	private List<D> data;
	private List<I> included;

	@JsonConverting(a = false, b = false)
	private boolean	hasManyData				= true;

	@JsonConverting(a = false, b = false)
	private boolean	hasManyIncluded			= true;

	/**
	 * Leaves both flags at true and both lists null.
	 */
	public CommunicationStructure() {

	}

	public CommunicationStructure(boolean hasManyData, boolean hasManyIncluded) {
		this.hasManyData = hasManyData;
		this.hasManyIncluded = hasManyIncluded;
	}

	public final List<D> getData() {
		return data;
	}

	public final List<I> getIncluded() {
		return included;
	}

	public final boolean hasManyData() {
		return hasManyData;
	}

	public final boolean hasManyIncluded() {
		return hasManyIncluded;
	}

	public final void setData(List<D> data) {
		this.data = data;
	}

	public final void setIncluded(List<I> included) {
		this.included = included;
	}

	@Override
	public String toString() {
		return "BaseCommunicationStructure [data=" + data + ", included=" + included + "]";
	}

}
