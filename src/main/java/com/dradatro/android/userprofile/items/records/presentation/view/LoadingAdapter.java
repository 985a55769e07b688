/*
 * Adapter that always shows two placeholder rows from the record loading layout. The rows carry no
 * data, so binding does nothing.
 */
package com.dradatro.android.userprofile.items.records.presentation.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.userprofile.R;

public final class LoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public void onBindViewHolder(
        final RecyclerView.ViewHolder holder,
        final int i
        ) {
        // Empty body
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        final ViewGroup parent,
        final int i
        ) {

        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Inflating with
        // a null parent drops the layout's own layout_ params.
        return new RecyclerView.ViewHolder(View.inflate(parent.getContext(), R.layout.list_item_record_loading, null)) {
        };
    }
}
