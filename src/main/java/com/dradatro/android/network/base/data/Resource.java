package com.dradatro.android.network.base.data;

import com.dradatro.android.network.base.data.links.Links;
import com.dradatro.android.network.base.jsonadapter.JsonSerializable;

/**
 * A jsonapi resource object: type and id, the attributes of its type, its relationships, meta and
 * links. The members named in exclude are left out when it is written.
 */
public class Resource<T extends Attributes> extends JsonSerializable {

	private String id;
	private String type;
	private T attributes;
	private Relationships relationships;
	private Meta meta;
	private Links links;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public T getAttributes() {
		return attributes;
	}

	public void setAttributes(T attributes) {
		this.attributes = attributes;
	}

	public Relationships getRelationships() {
		return relationships;
	}

	public void setRelationships(Relationships relationships) {
		this.relationships = relationships;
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
		return "Resource{id=" + id + ", type=" + type + ", attributes=" + attributes + ", relationships=" + relationships + "}";
	}
}
