package at.dradatro.server.comm.resources.data.sample.trace;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a trace string together with the version it belongs to.
 */
public class TraceAttributes extends Attributes {

    // members

    public static final String JSON_TAG_TRACE = "trace";
    public static final String JSON_TAG_VERSION = "update_version";

    // trace data
    private String             trace;

    /**
     * The JSON key is "update_version", not the field name. Change it together with
     * JSON_TAG_VERSION, which repeats the same key.
     */
    @SerializedName("update_version")
    private Long               version;

    // Getter/Setter

    /**
     * @return the trace
     */
    public String getTrace() {

        return trace;
    }

    /**
     * @return the version
     */
    public Long getVersion() {

        return version;
    }

    /**
     * @param trace the trace to set
     */
    public void setTrace(final String trace) {

        this.trace = trace;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(final Long version) {

        this.version = version;
    }

    // Object

    @Override
    public String toString() {

        return "TraceAttributes [trace=" + trace + ", version=" + version + "]";
    }
}
