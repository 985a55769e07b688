/*
 * Immutable pair of an item and an int index, both fixed at construction.
 */
package com.dradatro.android.followers.ui.pagination;

public final class PaginationPayload<T> {

    public final T item;

    public final int index;

    public PaginationPayload(T item, int index) {
        this.item = item;
        this.index = index;
    }
}
