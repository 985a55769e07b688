/*
 * Holds one flag, showFirstActivity, as a UserProgressUi state. The flag alone decides equality,
 * hashing and the text form.
 */
package com.dradatro.android.challenges.detail.viewmodel;

import android.support.v4.media.e_2;

import text.ToStringBuilders;

public final class UserProgressFirstActivityUiModel extends UserProgressUi {
    public final boolean showFirstActivity;

    /**
     * The no-arg form is equivalent to passing false.
     */
    public UserProgressFirstActivityUiModel() {
        super(null);
        this.showFirstActivity = false;
    }

    public UserProgressFirstActivityUiModel(boolean showFirstActivity) {
        super(null);
        this.showFirstActivity = showFirstActivity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UserProgressFirstActivityUiModel) && this.showFirstActivity == ((UserProgressFirstActivityUiModel) obj).showFirstActivity;
    }

    @Override
    public int hashCode() {
        // Both branches reduce to 1 when the flag is true and 0 when false. This matches equals,
        // which compares only this flag.
        boolean show = this.showFirstActivity;
        if (show) {
            return 1;
        }
        return show ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = e_2.a("UserProgressFirstActivityUiModel(showFirstActivity=");
        return ToStringBuilders.finish(builder, this.showFirstActivity, ')');
    }
}
