package at.dradatro.server.comm.resources.data.jsonapi.v1;

import java.util.List;

/**
 * A Relationship of a jsonapi resource. A relationship can be used to find
 * the corresponding included resources in the json body by type and id.
 */
public class Relationship {

	public static final String JSON_TAG_DATA			= "data";
	public static final String JSON_TAG_META			= "meta";

	/**
	 * type and hasMany are fixed at construction. data and meta stay null until they are set.
	 */
	private final String		type;
	private final boolean		hasMany;
	private List<Data>			data;
	private Meta				meta;

	/**
	 * The one-argument form always sets hasMany to true.
	 */
	public Relationship(String type) {
		this(type, true);
	}

	public Relationship(String type, boolean hasMany) {
		this.type = type;
		this.hasMany = hasMany;
	}

	public final List<Data> getData() {
		return data;
	}

	public Meta getMeta() {
		return meta;
	}

	public String getType() {
		return type;
	}

	public final boolean hasMany() {
		return hasMany;
	}

	public final void setData(List<Data> data) {
		this.data = data;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return "Relationship{" +
				"type=" + type +
				", hasMany=" + hasMany +
				", data=" + data +
				", meta=" + meta +
				'}';
	}
}
