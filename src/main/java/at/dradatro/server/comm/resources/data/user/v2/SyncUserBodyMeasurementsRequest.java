/*
 * Request body carrying a Long lastUpdatedAt value and a list of measure groups, exposed as public
 * fields with plain getters and setters.
 */
package at.dradatro.server.comm.resources.data.user.v2;

import java.util.List;

public class SyncUserBodyMeasurementsRequest {
    /**
     * Both fields are reference types and start as null. No setter checks its argument, and
     * toString prints null for unset values.
     */
    public Long lastUpdatedAt;
    public List<MeasureGroup> measureGroups;

    public Long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public List<MeasureGroup> getMeasureGroups() {
        return measureGroups;
    }

    public void setLastUpdatedAt(final Long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setMeasureGroups(final List<MeasureGroup> measureGroups) {
        this.measureGroups = measureGroups;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SyncUserBodyMeasurementsRequest [lastUpdatedAt=");
        builder.append(lastUpdatedAt);
        builder.append(", measureGroups=");
        builder.append(measureGroups);
        builder.append("]");
        return builder.toString();
    }
}
