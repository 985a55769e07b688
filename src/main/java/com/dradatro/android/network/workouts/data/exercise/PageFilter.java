/*
 * Query parameters sent under the "filter" key. They restrict a page request to type
 * "exercise_surrogate" with unscoped set to true, and keep only records updated after a timestamp.
 * Through its annotation, the timestamp field is sent under the name "updated_at.gt" rather than
 * its field name.
 */
package com.dradatro.android.network.workouts.data.exercise;

import com.dradatro.android.network.base.annotations.QueryMapName;
import com.dradatro.android.network.base.data.QueryMap;

public final class PageFilter extends QueryMap {
    public String type = "exercise_surrogate";
    public boolean unscoped = true;
    @QueryMapName("updated_at.gt")
    public long updatedAtGreaterThan;

    @Override
    public String getKey() {
        return "filter";
    }

    public final String getType() {
        return this.type;
    }

    public final boolean getUnscoped() {
        return this.unscoped;
    }

    public final long getUpdatedAtGreaterThan() {
        return this.updatedAtGreaterThan;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUnscoped(boolean unscoped) {
        this.unscoped = unscoped;
    }

    public final void setUpdatedAtGreaterThan(long updatedAtGreaterThan) {
        this.updatedAtGreaterThan = updatedAtGreaterThan;
    }
}
