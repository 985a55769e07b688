/*
 * Fills the public view fields of a workout history row holder from the row's root view: the
 * clickable card, icon, title, duration, photo marker, date, note and the container for the
 * optional top header. unbind releases every one of those references and can run only once per
 * binding.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.ui.R;

public class HistoryListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private HistoryListAdapter.ItemViewHolder target;

    @UiThread
    public HistoryListAdapter$ItemViewHolder_ViewBinding(HistoryListAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // card is looked up as a plain View with no type cast, because the holder only needs it
        // for its click listener.
        target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.imageview_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.textview_duration, "field 'duration'", TextView.class);
        target.detailIcon = Utils.findRequiredViewAsType(source, R.id.imageview_detail, "field 'detailIcon'", ImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'date'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.textview_note, "field 'note'", TextView.class);
        // The header container must be a ViewGroup, since the adapter removes and adds child views
        // in it for the first row.
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.workout_history_activity_header_container, "field 'headerContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryListAdapter.ItemViewHolder t = this.target;
        // target is nulled before the fields, so a repeated unbind throws instead of clearing an
        // already released holder.
        if (t == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        t.card = null;
        t.icon = null;
        t.title = null;
        t.duration = null;
        t.detailIcon = null;
        t.date = null;
        t.note = null;
        t.headerContainer = null;
    }
}
