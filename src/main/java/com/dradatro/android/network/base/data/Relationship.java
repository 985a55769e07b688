package com.dradatro.android.network.base.data;

import com.dradatro.android.network.base.data.links.Links;

import java.util.List;

/**
 * A relationship of a jsonapi resource. Its data holds the identifiers of the related resources,
 * which are found by type and id among the included resources. A to-one relationship
 * (hasMany false) keeps its single identifier as a list of one.
 */
public class Relationship {

	public static final String JSON_TAG_DATA = "data";
	public static final String JSON_TAG_META = "meta";

	private final String name;
	private final boolean hasMany;
	private List<Data> data;
	private Meta meta;
	private Links links;

	/**
	 * The one-argument form is a to-many relationship.
	 */
	public Relationship(String name) {
		this(name, true);
	}

	public Relationship(String name, boolean hasMany) {
		this.name = name;
		this.hasMany = hasMany;
	}

	public String getName() {
		return name;
	}

	public final boolean hasMany() {
		return hasMany;
	}

	public final List<Data> getData() {
		return data;
	}

	public final void setData(List<Data> data) {
		this.data = data;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public Links getLinks() {
		return links;
	}

	public void setLinks(Links links) {
		this.links = links;
	}

	@Override
	public String toString() {
		return "Relationship{name=" + name + ", hasMany=" + hasMany + ", data=" + data + ", meta=" + meta + "}";
	}
}
