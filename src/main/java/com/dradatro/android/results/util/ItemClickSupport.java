/*
 * Routes clicks on RecyclerView rows to a single OnItemClickListener, along with the row's adapter
 * position. The constructor tags the RecyclerView with this object and registers an attach
 * listener, which gives each child the shared clickListener as it is attached. A click then
 * resolves the child's ViewHolder to a position.
 */
package com.dradatro.android.results.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

/**
 * Helper for onClick events in RecyclerViews.
 */
public class ItemClickSupport {

    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
            // Checked on every click, so clearing the listener later stops delivery even for rows
            // that already carry clickListener.
            if (onItemClickListener != null) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while adapter updates
                // are pending, so the listener can receive -1.
                onItemClickListener
                        .onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    public final RecyclerView.OnChildAttachStateChangeListener attachStateListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(final View view) {
            // Rows attached before onItemClickListener is set get no click listener until they are
            // attached again.
            if (onItemClickListener != null) {
                view.setOnClickListener(clickListener);
            }

        }

        @Override
        public void onChildViewDetachedFromWindow(final View view) {

        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
