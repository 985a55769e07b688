/*
 * Shows bundle archive resources as a single-choice radio list. A click on a new row records its
 * position, unchecks the previously checked button, checks its own and reports the resource
 * through the callbacks. While selectionLocked is set, clicks change nothing and the selected row
 * shows a progress bar. Binding reapplies the selection state, because recycled rows keep the
 * checked state and progress visibility of the row they last showed.
 */
package com.dradatro.android.content.rna;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradatro.android.content.R;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

import java.util.ArrayList;
import java.util.List;

public class RnaListAdapter extends RecyclerView.Adapter {
    /**
     * Optional; when null, selections still update the list but are not reported.
     */
    Callbacks callbacks;
    List<Resource<ReactNativeArchiveAttributes>> items = new ArrayList<>();
    /**
     * The button currently shown as checked, kept so a new click can uncheck it directly without
     * rebinding the list.
     */
    RadioButton checkedRadioButton;
    /**
     * -1 means no row is selected, and no position ever equals it.
     */
    int selectedPosition = -1;
    /**
     * When true, clicks are ignored and the selected row shows its progress bar.
     */
    boolean selectionLocked = false;

    public interface Callbacks {
        void onItemSelected(Resource<ReactNativeArchiveAttributes> resource);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RadioButton radioButton;
        public TextView versionText;
        public ProgressBar progressBar;

        public ViewHolder(View view, RnaListAdapter adapter) {
            super(view);
            this.rootView = view;
            this.radioButton = (RadioButton) view.findViewById(R.id.list_item_rna_radio_button);
            this.versionText = (TextView) view.findViewById(R.id.list_item_rna_version);
            this.progressBar = (ProgressBar) view.findViewById(R.id.list_item_rna_progress);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // NO_POSITION means the row is no longer tied to an item, so there is nothing
                    // to select.
                    if (ViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Clicking the already selected row or any row while locked does nothing and
                    // fires no callback.
                    if (!(adapter.selectedPosition == ViewHolder.this.getAdapterPosition() || adapter.selectionLocked)) {
                        adapter.selectedPosition = ViewHolder.this.getAdapterPosition();
                        RadioButton radioButton = adapter.checkedRadioButton;
                        if (radioButton != null) {
                            radioButton.setChecked(false);
                        }
                        ViewHolder.this.radioButton.setChecked(true);
                        adapter.checkedRadioButton = ViewHolder.this.radioButton;
                        if (adapter.callbacks != null) {
                            Callbacks callbacks = adapter.callbacks;
                            List<Resource<ReactNativeArchiveAttributes>> list = adapter.items;
                            callbacks.onItemSelected(list.get(ViewHolder.this.getAdapterPosition()));
                        }
                    }
                }
            });
        }
    }

    public RnaListAdapter() {
        // Stable ids come from getItemId, which uses the position itself, so item 3 always has id
        // 3.
        setHasStableIds(true);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Resource<ReactNativeArchiveAttributes> resource = this.items.get(position);
        holder.versionText.setText(String.valueOf(resource.getAttributes().getVersion()));
        // A recycled holder may arrive checked from another row, so both branches are needed to
        // match selectedPosition.
        if (!holder.radioButton.isChecked() && this.selectedPosition == position) {
            holder.radioButton.setChecked(true);
        } else if (this.selectedPosition != position) {
            holder.radioButton.setChecked(false);
        }
        // The progress bar appears on the selected row only while locked; every other row hides
        // it.
        holder.progressBar.setVisibility((this.selectedPosition == position && this.selectionLocked) ? View.VISIBLE : View.GONE);
        if (this.selectedPosition == position) {
            // Rebinding can move the selected row to a new holder, so the reference follows the
            // button now showing it.
            this.checkedRadioButton = holder.radioButton;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rna, parent, false), this);
    }
}
