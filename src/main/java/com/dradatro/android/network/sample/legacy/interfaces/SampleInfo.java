/*
 * Identifies one sample by id, version and type. It is either built from just a type or filled
 * from a resource's id, type and attributes version. The version starts at -1 until something sets
 * it.
 */
package com.dradatro.android.network.sample.legacy.interfaces;

import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

public class SampleInfo {

    public String sampleId;

    /**
     * Keeps -1 when the type-only constructor is used and no later code assigns a version.
     */
    public long version = -1;

    public final SampleType type;

    public SampleInfo(SampleType type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("SampleInfo{sampleId='").append(this.sampleId).append('\'').append(", version=").append(this.version).append(", deletedAt=").append(-1)
                .append(", type=").append(this.type).append('}').toString();
    }

    public SampleInfo(Resource<SampleAttributes> s) {
        this.type = SampleType.parse(s);
        this.sampleId = s.getId();
        this.version = s.getAttributes().getVersion();
    }
}
