/*
 * Immutable value holding an engagement's name string resource, icon drawable resource, points and
 * date. Equality, hashing and the text form are built from all four fields, so two instances with
 * the same values are equal and share a hash code.
 */
package com.dradatro.android.creatorsclub.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * This entity represents a member engagement: the string resource of its name, its icon resource,
 * the points and the date.
 */
public final class MemberEngagement {

    public final int nameRes;
    public final int iconRes;
    public final float points;
    public final long date;

    public MemberEngagement(@StringRes int nameRes, @DrawableRes int iconRes, float points, long date) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.points = points;
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberEngagement)) {
            return false;
        }
        MemberEngagement that = (MemberEngagement) o;
        // Points are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        return (nameRes == that.nameRes) &&
                (iconRes == that.iconRes) &&
                (Float.compare(points, that.points) == 0) &&
                (date == that.date);
    }

    @Override
    public int hashCode() {
        // Folds the four fields with the multiplier 31 in declaration order; changing the order
        // changes every hash.
        int result = Integer.hashCode(nameRes);
        result = (31 * result) + Integer.hashCode(iconRes);
        result = (31 * result) + Float.hashCode(points);
        result = (31 * result) + Long.hashCode(date);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The labels read engagementName and icon, but the values printed are the raw resource
        // ids, not resolved text or images.
        sb.append("MemberEngagement(engagementName=");
        sb.append(nameRes);
        sb.append(", icon=");
        sb.append(iconRes);
        sb.append(", points=");
        sb.append(points);
        sb.append(", date=");
        sb.append(date);
        sb.append(")");
        return sb.toString();
    }
}
