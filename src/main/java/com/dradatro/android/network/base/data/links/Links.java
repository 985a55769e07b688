package com.dradatro.android.network.base.data.links;

import com.google.gson.annotations.JsonAdapter;

import java.util.Map;

/**
 * The "links" object of a document, resource or relationship, by link name.
 */
@JsonAdapter(LinksJsonAdapter.class)
public class Links {

	private Map<String, Link> links;

	public Map<String, Link> getLinks() {
		return links;
	}

	public void setLinks(Map<String, Link> links) {
		this.links = links;
	}

	public String getLinkUrl(String name) {
		Link link = links == null ? null : links.get(name);
		return link == null ? null : link.getUrl();
	}
}
