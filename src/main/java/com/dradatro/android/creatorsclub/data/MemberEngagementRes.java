/*
 * Immutable pair of a drawable resource id and a name string resource id. Two instances are equal
 * exactly when both ids match, and the hash combines drawableRes first, then nameRes.
 */
package com.dradatro.android.creatorsclub.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * This entity contains a resource identifier of a drawable and a string.
 */
public final class MemberEngagementRes {

    public final int drawableRes;
    public final int nameRes;

    public MemberEngagementRes(@DrawableRes int drawableRes, @StringRes int nameRes) {
        this.drawableRes = drawableRes;
        this.nameRes = nameRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberEngagementRes)) {
            return false;
        }
        MemberEngagementRes that = (MemberEngagementRes) o;
        return (drawableRes == that.drawableRes) &&
                (nameRes == that.nameRes);
    }

    @Override
    public int hashCode() {
        // For example, drawableRes 1 and nameRes 2 hash to 31*1+2 = 33, while the swapped ids give
        // 31*2+1 = 63, so the field order matters.
        int result = Integer.hashCode(drawableRes);
        result = (31 * result) + Integer.hashCode(nameRes);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the raw ids under the labels drawable and engagementName.
        sb.append("MemberEngagementRes(drawable=");
        sb.append(drawableRes);
        sb.append(", engagementName=");
        sb.append(nameRes);
        sb.append(")");
        return sb.toString();
    }
}
