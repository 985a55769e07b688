/*
 * Holds two flags, isJoining and isLeaving, as a ChallengesUiModel state. Equality, hashing and
 * the text form depend only on those flags, so two instances with the same flags are
 * interchangeable.
 */
package com.dradatro.android.challenges.detail.viewmodel;

import android.support.v4.media.e_2;

import text.ToStringBuilders;

public final class LoadingUiModel extends ChallengesUiModel {
    public final boolean isJoining;
    public final boolean isLeaving;

    public LoadingUiModel() {
        this(false, false, 3);
    }

    /**
     * Each mask bit overrides one argument. Bit 1 forces isJoining to false and bit 2 forces
     * isLeaving to false. For example, (true, true, 2) yields joining true and leaving false, and
     * the no-arg constructor's mask 3 yields both false.
     */
    public LoadingUiModel(boolean isJoining, boolean isLeaving, int mask) {
        super(null);
        boolean joining = (mask & 1) != 0 ? false : isJoining;
        boolean leaving = (mask & 2) != 0 ? false : isLeaving;
        this.isJoining = joining;
        this.isLeaving = leaving;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingUiModel)) {
            return false;
        }
        LoadingUiModel loadingUiModel = (LoadingUiModel) obj;
        return this.isJoining == loadingUiModel.isJoining && this.isLeaving == loadingUiModel.isLeaving;
    }

    @Override
    public int hashCode() {
        // The joining flag contributes 31 when true, and leavingHash ends as 1 for true and 0 for
        // false. For example, (true, true) hashes to 32 and (false, true) to 1.
        boolean joining = this.isJoining;
        int leavingHash = 1;
        int result = (joining ? 1 : 0) * 31;
        boolean leaving = this.isLeaving;
        if (!leaving) {
            leavingHash = leaving ? 1 : 0;
        }
        return result + leavingHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = e_2.a("LoadingUiModel(isJoining=");
        builder.append(this.isJoining);
        builder.append(", isLeaving=");
        return ToStringBuilders.finish(builder, this.isLeaving, ')');
    }
}
