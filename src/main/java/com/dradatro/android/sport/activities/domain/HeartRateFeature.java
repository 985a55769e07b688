/*
 * Holds an activity's average and maximum heart rate as an immutable pair whose equality, hash and
 * text form are all built from both numbers.
 */
package com.dradatro.android.sport.activities.domain;

import text.StringBuilders;

public final class HeartRateFeature {
    public final int average;
    public final int max;

    public HeartRateFeature(int average, int max) {
        this.average = average;
        this.max = max;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeartRateFeature)) {
            return false;
        }
        HeartRateFeature heartRateFeature = (HeartRateFeature) obj;
        return this.average == heartRateFeature.average && this.max == heartRateFeature.max;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so this is 31 * average + max; for average 140
        // and max 180 that is 4340 + 180 = 4520.
        return Integer.hashCode(this.max) + Integer.hashCode(this.average) * 31;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HeartRateFeature(average=");
        sb.append(this.average);
        sb.append(", max=");
        return StringBuilders.appendAndBuild(sb, this.max, ')');
    }
}
