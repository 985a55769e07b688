/*
 * Loading row of a list; two loading items are equal when their page numbers match.
 */
package com.dradatro.android.friends.presenter.items;

public class LoadingItem implements ListItem {
    public int page;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LoadingItem && ((LoadingItem) obj).page == page;
    }
}
