/*
 * Sample-specific layer over the jsonapi base resource. The sample id is the base id, and the
 * sample type is the base type string parsed into SampleType. Attributes are typed as T.
 */
package at.dradatro.server.comm.resources.data.sample.base;

public abstract class BaseResource<T extends Attributes> extends at.dradatro.server.comm.resources.data.jsonapi.v1.BaseResource {

	public static final String JSON_TAG_ATTRIBUTES = "attributes";
	public static final String JSON_TAG_RELATIONSHIPS = "relationships";

	/**
	 * Cache filled on the first getSampleType call; it stays until setSampleType replaces it.
	 */
	private SampleType sampleType  = null;
	private T          attributes;

	public BaseResource() {
		super();
	}

	public T getAttributes() {
		return attributes;
	}

	public String getSampleId() {
		return getId();
	}

	public SampleType getSampleType() {
		if (sampleType == null) {
			// Unknown or null type strings give SampleType.UNKNOWN rather than null.
			sampleType = SampleType.parse(getType());
		}
		return sampleType;
	}

	public void setAttributes(T attributes) {
		this.attributes = attributes;
	}

	public void setSampleId(String sampleId) {
		setId(sampleId);
	}

	/**
	 * Writes both the cache and the base type string so they agree; sampleType must not be null,
	 * and UNKNOWN stores a null type string.
	 */
	public void setSampleType(SampleType sampleType) {
		this.sampleType = sampleType;
		setType(sampleType.getSampleTypeString());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() +
			" [sampleType=" + sampleType +
			", attributeType=" + (attributes == null ? "null" : attributes.getClass()) +
			", sampleId=" + getId() + "]";
	}

}
