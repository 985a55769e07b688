// Replacement of the Groupie library (com.xwray.groupie), written for this project from its callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** A block of list rows: a single Item, or a nesting of other groups (Section). */
public interface Group {

    int getItemCount();

    @NonNull
    Item getItem(int position);

    /** Position of the item inside this group, or -1 when the item is not in it. */
    int getPosition(@NonNull Item item);

    void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver);
}
