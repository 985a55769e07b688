/*
 * Records, for each page position, the item id that getItemIdAt reports, so that pages can be
 * matched by id instead of by position when the data changes. instantiateItem stores the
 * position-id pair after createItem, and destroyItem drops that pair. notifyDataSetChanged
 * rebuilds the whole map and removes items whose ids are gone before the ViewPager asks
 * getItemPosition where each page now sits.
 */
package com.dradatro.android.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseLongArray;
import android.view.ViewGroup;

/**
 * Implementation of {@link android.support.v4.view.PagerAdapter} that
 * keeps track of the IDs of the items instantiated at each position, so that
 * item positions can be resolved after {@link #notifyDataSetChanged()} is called.
 */
public abstract class BetterPagerAdapter<T> extends PagerAdapter {
    /**
     * Keys are positions and values are item ids; lookups by id go through indexOfValue, which
     * returns the first match.
     */
    private SparseLongArray itemIds = new SparseLongArray();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        long itemId = getItemId((T) object);
        int location = itemIds.indexOfValue(itemId);
        if (location >= 0) {
            itemIds.removeAt(location);
        }
        removeItem((T) object);

    }

    @Override
    public int getItemPosition(Object object) {
        final long itemId = getItemId((T) object);
        int location = itemIds.indexOfValue(itemId);
        if (location == -1) {
            return POSITION_NONE;
        } else {
            // Example: ids 10, 20 and 30 sit at positions 0 to 2; after 20 is removed and
            // notifyDataSetChanged runs, the page with id 30 reports position 1 and the page with
            // id 20 reports POSITION_NONE.
            return itemIds.keyAt(location);
        }
    }

    @Override
    public T instantiateItem(ViewGroup container, int position) {
        T item = createItem(container, position);

        final long itemId = getItemIdAt(position);
        itemIds.put(position, itemId);

        return item;
    }

    @Override
    public void notifyDataSetChanged() {
        final int count = getCount();

        final SparseLongArray newIds = new SparseLongArray(count);
        for (int position = 0; position < count; position++) {
            newIds.put(position, getItemIdAt(position));
        }

        final int oldSize = itemIds.size();
        for (int index = 0; index < oldSize; index++) {
            final long itemId = itemIds.valueAt(index);
            final boolean hasItem = newIds.indexOfValue(itemId) >= 0;
            if (!hasItem) {
                Object item = getItemById(itemId);
                if (item != null) {
                    removeItem((T) item);
                }
            }
        }

        // The loop above reads the old map, so it must run before the map is replaced; super is
        // called last so the ViewPager's position queries see the new map.
        itemIds = newIds;

        super.notifyDataSetChanged();
    }

    public abstract long getItemIdAt(int position);

    public abstract T createItem(ViewGroup container, int position);

    public abstract long getItemId(T o);

    public abstract void removeItem(T object);

    public abstract T getItemById(long itemId);
}
