package com.dradatro.android.network.sample.legacy.data.trace;

import com.google.gson.annotations.SerializedName;
import com.dradatro.android.network.base.data.Attributes;

/**
 * Trace Sample Attributes.
 */
public class TraceAttributes extends Attributes {

    /**
     * Matches the field name trace, which Gson uses by default, so that field needs no annotation.
     */
    public static final String JSON_TAG_TRACE = "trace";
    public static final String JSON_TAG_VERSION = "update_version";

    private String trace;

    /**
     * The JSON key is update_version; without this Gson would read and write "version" and the
     * value would be lost.
     */
    @SerializedName(JSON_TAG_VERSION)
    private Long version;

    /**
     * Returns the trace data.
     *
     * @return the trace data.
     */
    public String getTrace() {
        return trace;
    }

    /**
     * Returns the version for this trace object.
     *
     * @return the version for this trace object.
     */
    public Long getVersion() {
        return version;
    }

    /**
     * Sets the trace data.
     *
     * @param trace the trace data
     */
    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Sets the version for this trace object.
     *
     * @param version the version for this trace object
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "TraceAttributes [trace=" + trace + ", version=" + version + "]";
    }
}
