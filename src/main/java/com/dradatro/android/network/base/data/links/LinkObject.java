package com.dradatro.android.network.base.data.links;

import com.dradatro.android.network.base.data.Meta;

/**
 * A link given as an object: its "href" and, where the LinksMetaChooser names a class, its "meta".
 */
public class LinkObject extends Link {

	private String href;
	private Meta meta;

	@Override
	public String getUrl() {
		return href;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}
}
