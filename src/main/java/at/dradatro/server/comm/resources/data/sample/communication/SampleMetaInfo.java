/*
 * Carries the meta block of a sample reply: a last-update value and whether more data is
 * available. Both are wrappers, so null means the value was never set.
 */
package at.dradatro.server.comm.resources.data.sample.communication;

import com.dradatro.android.network.base.annotations.JsonConverting;

public final class SampleMetaInfo {

    private Long lastUpdatedAt;

    /**
     * Annotated to be read from JSON but not written when this object is serialized.
     */
    @JsonConverting(serialize = false, deserialize = true)
    private Boolean moreDataAvailable;

    public Long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public Boolean getMoreDataAvailable() {
        return moreDataAvailable;
    }

    public void setLastUpdatedAt(Long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setMoreDataAvailable(Boolean moreDataAvailable) {
        this.moreDataAvailable = moreDataAvailable;
    }

    @Override
    public String toString() {
        return "SampleMetaInfo [lastUpdatedAt=" + lastUpdatedAt + ", moreDataAvailable=" + moreDataAvailable + "]";
    }
}
