/*
 * Resource identifier inside a relationship. Gson maps the JSON "id" and "type" members onto
 * sampleId and sampleTypeString, and the type string is parsed into SampleType on first request.
 */
package at.dradatro.server.comm.resources.data.sample.base;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("id")
    private String      sampleId;

    /**
     * Cached parse of sampleTypeString, set by getSampleType or setSampleType.
     */
    private SampleType	sampleType;

    @SerializedName("type")
    private String      sampleTypeString;

    public Data() {
    }

    public String getSampleId() {
        return sampleId;
    }

	public SampleType getSampleType() {
		if (sampleType == null) {
			sampleType = SampleType.parse(sampleTypeString);
		}
		return sampleType;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    /**
     * Keeps the JSON type string in step with the enum; a null argument is not accepted.
     */
    public void setSampleType(SampleType sampleType) {
        this.sampleType = sampleType;
        sampleTypeString = sampleType.getSampleTypeString();
    }

    @Override
    public String toString() {
        return "Data [sampleId=" + sampleId + ", sampleType=" + sampleType + "]";
    }

}
