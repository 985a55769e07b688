/*
 * Holds the sync bookkeeping for one sample: its id, its version and its SampleType. It can be
 * built from a server BaseResource or from a type alone, with the id and version set later.
 */
package com.dradatro.android.sample.interfaces;

import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;

public class SampleInfo {
	
	private String sampleId;
	/**
	 * Stays -1 unless a version is set, so -1 marks a sample with no known version.
	 */
	private long version = -1;
	private final SampleType type;
	
	/**
	 * Copies the type, id and attribute version straight from the resource; the resource must
	 * carry attributes.
	 */
	public SampleInfo(BaseResource<SampleAttributes> resource) {
		this.type = resource.getSampleType();
		this.sampleId = resource.getSampleId();
		this.version = resource.getAttributes().getVersion();
	}

	public SampleInfo(SampleType type) {
		this.type = type;
	}

	public String getSampleId() {
		return sampleId;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}

	public long getVersion() {
		return version;
	}
	
	public SampleType getType() {
		return type;
	}
	
	@Override
	public String toString() {
		return "SampleInfo [sampleId=" + sampleId + ", version=" + version
				+ ", type=" + type + "]";
	}

}
