/*
 * List section header holding a title string resource, a position, a count and an expanded flag.
 */
package com.dradatro.android.friends.presenter.items;

import android.support.annotation.StringRes;

public class SectionItem implements ListItem {
    public boolean expanded;
    public int count;
    public int position;
    public int titleRes;

    public SectionItem(@StringRes int titleRes, int position) {
        // Delegates the title, so position is the only extra field this overload sets.
        this(titleRes);

        this.position = position;
    }

    public SectionItem(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }
}
