/*
 * An immutable pair of floats with value semantics. equals and hashCode both compare the two
 * fields bitwise, so equal objects always produce equal hashes.
 */
package com.dradatro.android.userprofile.items.statistics.domain.entities;

/**
 * Holds the user's own progress and the compared progress.
 */
public final class Progressions {

    public final float ownProgress;
    public final float progress;

    public Progressions(float ownProgress, float progress) {
        this.ownProgress = ownProgress;
        this.progress = progress;
    }

    /**
     * Only progress has a getter; ownProgress is read through its public field.
     */
    public final float getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Progressions(ownProgress=")
                .append(ownProgress)
                .append(", progress=")
                .append(progress)
                .append(")")
                .toString();
    }

    @Override
    public int hashCode() {
        // Uses floatToIntBits so hashing matches the Float.compare-based equals. NaN hashes
        // consistently, and 0.0 and -0.0 hash differently.
        int result = Float.floatToIntBits(ownProgress);
        result = result * 31 + Float.floatToIntBits(progress);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Progressions) {
                Progressions entity = (Progressions) obj;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==. That keeps equals consistent with the hash.
                if (Float.compare(ownProgress, entity.ownProgress) == 0
                        && Float.compare(progress, entity.progress) == 0) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
