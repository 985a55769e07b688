/*
 * Small record of a sample's type, id and version, built either from a bare SampleType or read off
 * a resource.
 */
package com.dradatro.android.network.sample.interfaces;

import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import shared.text.builder.helper.StringBuilderFactory;

public class SampleInfo {
    public final SampleType sampleType;
    public String sampleId;
    /**
     * -1 means no version is known; of the two constructors, only the resource one sets a real
     * version.
     */
    public long version = -1;

    public SampleInfo(SampleType sampleType) {
        this.sampleType = sampleType;
    }

    public SampleInfo(Resource<SampleAttributes> sample) {
        // Type, id and version all come from the resource itself, and getAttributes() must be
        // non-null for the version read.
        this.sampleType = SampleType.parse(sample);
        this.sampleId = sample.getId();
        this.version = sample.getAttributes().getVersion();
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderFactory.newBuilder("SampleInfo{sampleId='");
        StringBuilderFactory.appendParts(sb, sampleId, '\'', ", version=");
        sb.append(version);
        sb.append(", deletedAt=").append(-1L);
        sb.append(", type=").append(sampleType);
        sb.append('}');
        return sb.toString();
    }
}
