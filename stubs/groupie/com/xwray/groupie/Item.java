// Replacement of the Groupie library (com.xwray.groupie), written for this project from its callers.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** One row of the list: its layout, its id and how it fills its view holder. */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    /** Items made without an id get distinct negative ones, apart from the ids callers give. */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;

    @Nullable
    protected GroupDataObserver parentDataObserver;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    public Item(long id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Called by the adapter: attaches the item and click listener to the holder, then binds. */
    @CallSuper
    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads,
                     @Nullable OnItemClickListener onItemClickListener) {
        viewHolder.bind(this, onItemClickListener);
        bind(viewHolder, position, payloads);
    }

    public abstract void bind(@NonNull VH viewHolder, int position);

    /** Partial rebind with the payloads of notifyItemChanged; by default a full bind. */
    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        bind(viewHolder, position);
    }

    @CallSuper
    public void unbind(@NonNull VH viewHolder) {
        viewHolder.unbind();
    }

    public void onViewAttachedToWindow(@NonNull VH viewHolder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH viewHolder) {
    }

    public boolean isRecyclable() {
        return true;
    }

    /** Columns this row takes in a grid; by default the whole width. */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public int getSwipeDirs() {
        return 0;
    }

    public int getDragDirs() {
        return 0;
    }

    @LayoutRes
    public abstract int getLayout();

    /** Rows of the same view type share view holders; by default the layout tells the type. */
    public int getViewType() {
        return getLayout();
    }

    public boolean isClickable() {
        return true;
    }

    public long getId() {
        return id;
    }

    /** The same row of the list (e.g. the same record), whatever its content. */
    public boolean isSameAs(Item other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    /** The row shows the same content, so it need not be rebound. */
    public boolean hasSameContentAs(Item other) {
        return equals(other);
    }

    /** The payload for a partial rebind from this item to newItem, or null for a full one. */
    @Nullable
    public Object getChangePayload(@NonNull Item newItem) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position == 0) {
            return this;
        }
        throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        return this == item ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        this.parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (parentDataObserver == groupDataObserver) {
            parentDataObserver = null;
        }
    }

    /** Asks the list to rebind this row. */
    public void notifyChanged() {
        if (parentDataObserver != null) {
            parentDataObserver.onItemChanged(this, 0);
        }
    }

    public void notifyChanged(@Nullable Object payload) {
        if (parentDataObserver != null) {
            parentDataObserver.onItemChanged(this, 0, payload);
        }
    }
}
