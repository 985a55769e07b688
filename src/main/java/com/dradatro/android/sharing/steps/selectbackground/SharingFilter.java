/*
 * QueryMap subclass identified by the fixed key filter, which its getKey override returns. Its
 * constructor takes a list of strings and two strings.
 */
package com.dradatro.android.sharing.steps.selectbackground;

import com.dradatro.android.network.base.data.QueryMap;

import java.util.List;

public final class SharingFilter extends QueryMap {
    public SharingFilter(List<String> list, String str, String str2) {
    }

    @Override // com.dradatro.android.network.base.data.QueryMap
    public String getKey() {
        return "filter";
    }
}
