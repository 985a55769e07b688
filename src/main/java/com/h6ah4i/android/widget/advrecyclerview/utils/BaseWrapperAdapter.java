/*
 * Wraps another RecyclerView adapter and forwards item count, ids, view types, view holder
 * creation, binding and view lifecycle callbacks to it. Change notifications travel the other way.
 * The constructor registers a BridgeObserver on the wrapped adapter, and the observer replays each
 * inner event as a notify call on the wrapper, so whatever observes the wrapper sees the inner
 * adapter's changes. dataSetChanged and the itemRange and itemMoved methods sit on that path as
 * overridable hooks between the event and the notify call.
 */
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class BaseWrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * A shared, immutable empty list passed when a bind carries no payloads, so no new list is
     * created per bind.
     */
    public static final List<Object> emptyPayloads = Collections.emptyList();

    /**
     * Public and non-final. A null adapter passed to the constructor throws NullPointerException
     * at registration, so this field can only be null if it is reassigned later, which is the case
     * the hasWrappedAdapter checks guard.
     */
    public RecyclerView.Adapter<VH> wrappedAdapter;
    public BridgeObserver bridgeObserver;

    public BaseWrapperAdapter(RecyclerView.Adapter<VH> adapter) {
        this.wrappedAdapter = adapter;
        this.bridgeObserver = new BridgeObserver<>(this);
        // From here on, the wrapped adapter's changes reach the wrapper through the observer's
        // callbacks.
        this.wrappedAdapter.registerAdapterDataObserver(this.bridgeObserver);

        // Calls super directly so the wrapped adapter, which now has an observer registered, is
        // not asked to set its flag; RecyclerView rejects setHasStableIds on an adapter that has
        // observers.
        super.setHasStableIds(this.wrappedAdapter.hasStableIds());
    }

    public void onWrapperChanged() {
        // do nothing
    }

    public boolean hasWrappedAdapter() {
        return (wrappedAdapter != null);
    }

    public void dataSetChanged() {
        notifyDataSetChanged();
    }

    public void itemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void itemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void itemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    /**
     * RecyclerView's notifyItemMoved reports a move of exactly one item. Any other itemCount
     * throws IllegalStateException instead of being reported as a single-position move.
     */
    public void itemMoved(int fromPosition, int toPosition, int itemCount) {
        if (itemCount != 1) {
            throw new IllegalStateException("itemCount should be always 1  (actual: " + itemCount + ")");
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Reports 0 items when no adapter is wrapped, so the list is shown empty.
     */
    @Override
    public int getItemCount() {
        if (!hasWrappedAdapter()) {
            return 0;
        }

        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (hasWrappedAdapter()) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * Routes the payload-free bind into the payload version with emptyPayloads, so a subclass
     * needs to override only one bind method.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        this.onBindViewHolder(holder, position, emptyPayloads);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (hasWrappedAdapter()) {
            wrappedAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (hasWrappedAdapter()) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        if (hasWrappedAdapter()) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        if (hasWrappedAdapter()) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        if (hasWrappedAdapter()) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Sets the flag on both the wrapper and the wrapped adapter so the two agree on whether ids
     * are stable.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        if (hasWrappedAdapter()) {
            wrappedAdapter.setHasStableIds(hasStableIds);
        }
    }

    public static final class BridgeObserver<VH extends RecyclerView.ViewHolder> extends RecyclerView.AdapterDataObserver {
        /**
         * Weak, so the wrapped adapter's observer list alone does not keep the wrapper alive. Each
         * callback does nothing once the reference has been cleared.
         */
        public final WeakReference<BaseWrapperAdapter<VH>> adapterRef;

        public BridgeObserver(BaseWrapperAdapter<VH> wrapperAdapter) {
            adapterRef = new WeakReference<>(wrapperAdapter);
        }

        @Override
        public void onChanged() {
            BaseWrapperAdapter<VH> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.dataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            BaseWrapperAdapter<VH> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.itemRangeChanged(positionStart, itemCount);
            }
        }

        /**
         * The payload variant calls notifyItemRangeChanged directly and bypasses the
         * itemRangeChanged hook, so an override of that hook sees only payload-free changes.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            BaseWrapperAdapter<VH> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            BaseWrapperAdapter<VH> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.itemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            BaseWrapperAdapter<VH> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.itemMoved(fromPosition, toPosition, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            BaseWrapperAdapter<VH> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.itemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}
