/*
 * Group query filter whose getKey returns "filter" and whose single field, the excluded user id,
 * is annotated with the query name members.user_id.not for QueryMap.
 */
package com.dradatro.android.network.groups.data.group;

import com.dradatro.android.network.base.annotations.QueryMapName;
import com.dradatro.android.network.base.data.QueryMap;

public class GroupFilter extends QueryMap {
    private static final String KEY = "filter";
    @QueryMapName("members.user_id.not")
    private String excludedUserId;

    public String getExcludedUserId() {
        return this.excludedUserId;
    }

    @Override
    protected String getKey() {
        return KEY;
    }

    public void setExcludedUserId(String excludedUserId) {
        this.excludedUserId = excludedUserId;
    }
}
