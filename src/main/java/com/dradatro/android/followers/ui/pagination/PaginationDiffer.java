/*
 * Callback pair deciding whether two items are the same entry and whether their contents match.
 */
package com.dradatro.android.followers.ui.pagination;

public interface PaginationDiffer<T> {
    boolean areContentsTheSame(T t, T t2);

    boolean areItemsTheSame(T t, T t2);
}
