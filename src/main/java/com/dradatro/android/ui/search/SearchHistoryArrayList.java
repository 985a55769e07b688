/*
 * Keeps search queries newest first. add goes through addRecentQuery, which drops a
 * case-insensitive match, inserts the new query at index 0 and trims the list to 50 entries. The
 * Object lookups accept only Strings, so null or any other type is reported as absent.
 */
package com.dradatro.android.ui.search;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Search history that puts the newest query first, drops an earlier matching
 * entry and keeps at most 50 entries.
 */
public final class SearchHistoryArrayList extends ArrayList<String> {
    public SearchHistoryArrayList(final List<String> list) {
        super(list);
    }

    @Override
    public boolean add(final String query) {
        return addRecentQuery(query);
    }

    @Override
    public final boolean contains(final Object element) {
        return (element instanceof String)
            && super.contains((String)element);
    }

    /**
     * The loop leaves i at the matching index. For example, [a, B] plus b removes B at 1 and then
     * gives [b, a]. With no match, nothing is removed.
     */
    public boolean addRecentQuery(final String query) {
        int i = -1;
        boolean isQueryFound = false;
        for (final String item : this) {
            i++;
            if (i < 0) {
                // index overflow
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            isQueryFound = StringsKt.equals(query, item, true);
            if (isQueryFound) break;
        }
        if (isQueryFound) remove(i);

        super.add(0, query);
        // Each call adds at most one entry, so removing index 50 restores the cap. This is
        // remove(int), not the String remove below.
        if (super.size() > 50) remove(50);
        return true;
    }

    @Override
    public final int indexOf(final Object element) {
        return (element instanceof String)
            ? super.indexOf((String)element)
            : -1;
    }

    @Override
    public final int lastIndexOf(final Object element) {
        return (element instanceof String)
            ? super.lastIndexOf((String)element)
            : -1;
    }

    @Override
    public final boolean remove(final Object element) {
        return (element instanceof String)
            && super.remove((String)element);
    }
}
