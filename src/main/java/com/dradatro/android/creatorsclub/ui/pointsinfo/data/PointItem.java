/*
 * Value holder pairing two string resource ids, a title and a description, with equality, hashing
 * and text form derived from both ids.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data;

import androidx.annotation.StringRes;

public final class PointItem {
    public final int titleIdRes;
    public final int descriptionIdRes;

    public PointItem(@StringRes int titleIdRes, @StringRes int descriptionIdRes) {
        this.titleIdRes = titleIdRes;
        this.descriptionIdRes = descriptionIdRes;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be a PointItem with
        // both ids matching.
        if (this != obj) {
            return (obj instanceof PointItem) && this.titleIdRes == ((PointItem) obj).titleIdRes && this.descriptionIdRes == ((PointItem) obj).descriptionIdRes;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: ids 2 and 5 hash to 2 * 31 + 5 = 67; int overflow wraps without error.
        return (this.titleIdRes * 31) + this.descriptionIdRes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PointItem(titleIdRes=");
        builder.append(this.titleIdRes);
        builder.append(", descriptionIdRes=");
        builder.append(this.descriptionIdRes);
        builder.append(")");
        return builder.toString();
    }
}
