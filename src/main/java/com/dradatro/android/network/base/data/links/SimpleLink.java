package com.dradatro.android.network.base.data.links;

/**
 * A link given as a bare URL string.
 */
public class SimpleLink extends Link {

	private String url;

	@Override
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
