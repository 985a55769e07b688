package com.dradatro.android.groupsdata;


/**
 * Aggregated statistics data for one group.
 *
 * @property totalDistance Sum of all registered distances in the group
 * @property avgParticipants Average participants in the group.
 */
public final class GroupStatistics {

    public final long totalDistance;
    public final float avgParticipants;

    public GroupStatistics(long totalDistance, float avgParticipants) {
        this.totalDistance = totalDistance;
        this.avgParticipants = avgParticipants;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            return (other instanceof GroupStatistics) && this.totalDistance == ((GroupStatistics)other).totalDistance && Float.compare(this.avgParticipants, ((GroupStatistics)other).avgParticipants) == 0;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // floatToIntBits matches the equality used in equals. For example, (1, 0f) hashes to 1 *
        // 31 + 0 = 31.
        return (Long.hashCode(this.totalDistance) * 31 + Float.floatToIntBits(this.avgParticipants));
    }

    @Override
    public String toString() {
        return new StringBuilder("GroupStatistics(totalDistance=").append(this.totalDistance).append(", avgParticipants=").append(this.avgParticipants).append(")").toString();
    }
}
