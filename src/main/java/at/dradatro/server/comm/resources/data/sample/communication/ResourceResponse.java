/*
 * Wraps a server reply for sample resources. The primary data and included resources come from
 * CommunicationStructure, and this class adds the meta block and the error list. Both added fields
 * stay null until their setters are called.
 */
package at.dradatro.server.comm.resources.data.sample.communication;

import at.dradatro.server.comm.resources.data.jsonapi.v1.CommunicationStructure;
import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.errors.SampleError;

import java.util.List;

public final class ResourceResponse<T extends BaseResource<?>> extends CommunicationStructure<T, BaseResource<?>> {

    /**
     * These constants equal the names of the errors and meta fields below.
     */
    public static final String JSON_ERRORS = "errors";
    public static final String JSON_META = "meta";

    private SampleMetaInfo meta;
    private List<SampleError> errors;


    /**
     * @return errors if the server returned some errors
     */
    public List<SampleError> getErrors() {
        return errors;
    }

    /**
     * @return meta info about the request, e.g. pagination.
     */
    public SampleMetaInfo getMeta() {
        return meta;
    }


    public void setErrors(List<SampleError> errors) {
        this.errors = errors;
    }

    public void setMeta(SampleMetaInfo meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        // The label reads SampleResponse, not the class name. Data and included come from the
        // inherited getters.
        return "SampleResponse [meta=" + meta + ", data=" + getData() + ", included=" + getIncluded()
                + ", errors=" + errors + "]";
    }

}
