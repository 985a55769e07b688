package com.dradatro.android.network.base.data.links;

/**
 * A jsonapi link: either a plain URL string (SimpleLink) or a link object with href and meta
 * (LinkObject).
 */
public abstract class Link {

	public abstract String getUrl();
}
