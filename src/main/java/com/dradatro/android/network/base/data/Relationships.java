package com.dradatro.android.network.base.data;

import java.util.Map;

/**
 * The "relationships" object of a jsonapi resource: the relationships by name.
 */
public class Relationships {

	private Map<String, Relationship> relationship;

	public Map<String, Relationship> getRelationship() {
		return relationship;
	}

	public void setRelationship(Map<String, Relationship> relationship) {
		this.relationship = relationship;
	}

	@Override
	public String toString() {
		return "Relationships{" + relationship + "}";
	}
}
