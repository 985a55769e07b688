package com.dradatro.android.network.base.data;

/**
 * The top-level "jsonapi" member of a jsonapi document: the version of the specification that the
 * document follows (e.g. "1.0"). Written by the CommunicationSerializer when a structure holds one.
 */
public class JsonApi {

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
