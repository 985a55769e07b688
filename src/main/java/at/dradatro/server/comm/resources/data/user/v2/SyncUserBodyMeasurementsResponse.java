/*
 * Response body pairing a list of measure groups with a Long now value, exposed as public fields
 * with plain getters and setters.
 */
package at.dradatro.server.comm.resources.data.user.v2;

import java.util.List;

public class SyncUserBodyMeasurementsResponse {
    public List<MeasureGroup> measureGroups;
    public Long now;

    public List<MeasureGroup> getMeasureGroups() {
        return measureGroups;
    }

    public Long getNow() {
        return now;
    }

    public void setMeasureGroups(final List<MeasureGroup> measureGroups) {
        this.measureGroups = measureGroups;
    }

    public void setNow(final Long now) {
        this.now = now;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Prints now before measureGroups, the reverse of declaration order, and renders the list
        // through the list's own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("SyncUserBodyMeasurementsResponse [now=");
        builder.append(now);
        builder.append(", measureGroups=");
        builder.append(measureGroups);
        builder.append("]");
        return builder.toString();
    }

}
