/*
 * Binds one event to a simple list row. The constructor inflates list_item_ar_event_simple through
 * LayoutViewHolder and looks up each child view into a binding. bind then fills in the icon,
 * title, start date and time range, and the virtual and change-maker flags. A click listener built
 * from this holder and the event is set again on every bind.
 */
package com.dradatro.android.adidascommunity.list.view;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import listeners.HistoryItemClickListener;

import com.dradatro.android.adidascommunity.R;
import com.dradatro.android.adidascommunity.databinding.ListItemArEventSimpleBinding;
import com.dradatro.android.adidascommunity.detail.interactor.BaseEventExtKt;
import com.dradatro.android.events.ui.pagination.LayoutViewHolder;
import com.dradatro.android.network.events.domain.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SimpleCommunityEventViewHolder extends LayoutViewHolder {
    /**
     * Assigned only after all eleven child views are found; otherwise the constructor throws, so
     * bind can use it without null checks.
     */
    private final ListItemArEventSimpleBinding binding;

    public SimpleCommunityEventViewHolder(ViewGroup parent, Function1<? super Event, Unit> function1) {
        // The click callback is handed to LayoutViewHolder; this class does not keep it.
        super(parent, R.layout.list_item_ar_event_simple, function1);
        View itemView = this.itemView;
        // Each required view is looked up in turn; viewId holds the id that is reported when one is missing.
        int viewId = R.id.changeMakeIcon;
        ImageView changeMakeIcon = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
        if (changeMakeIcon != null) {
            viewId = R.id.changeMakeText;
            TextView changeMakeText = (TextView) ViewBindings.findChildViewById(itemView, viewId);
            if (changeMakeText != null) {
                viewId = R.id.eventDetails;
                TextView eventDetails = (TextView) ViewBindings.findChildViewById(itemView, viewId);
                if (eventDetails != null) {
                    viewId = R.id.eventFlags;
                    LinearLayout eventFlags = (LinearLayout) ViewBindings.findChildViewById(itemView, viewId);
                    if (eventFlags != null) {
                        viewId = R.id.eventName;
                        TextView eventName = (TextView) ViewBindings.findChildViewById(itemView, viewId);
                        if (eventName != null) {
                            viewId = R.id.icon;
                            ImageView icon = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
                            if (icon != null) {
                                viewId = R.id.keyline1Left;
                                Guideline keyline1Left = (Guideline) ViewBindings.findChildViewById(itemView, viewId);
                                if (keyline1Left != null) {
                                    viewId = R.id.keyline1Right;
                                    Guideline keyline1Right = (Guideline) ViewBindings.findChildViewById(itemView, viewId);
                                    if (keyline1Right != null) {
                                        viewId = R.id.keyline2Left;
                                        Guideline keyline2Left = (Guideline) ViewBindings.findChildViewById(itemView, viewId);
                                        if (keyline2Left != null) {
                                            viewId = R.id.virtualEventIcon;
                                            ImageView virtualEventIcon = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
                                            if (virtualEventIcon != null) {
                                                viewId = R.id.virtualEventText;
                                                TextView virtualEventText = (TextView) ViewBindings.findChildViewById(itemView, viewId);
                                                if (virtualEventText != null) {
                                                    // The cast requires the root of the inflated row to
                                                    // be a ConstraintLayout.
                                                    this.binding = new ListItemArEventSimpleBinding((ConstraintLayout) itemView,
                                                            changeMakeIcon, changeMakeText, eventDetails, eventFlags, eventName, icon,
                                                            keyline1Left, keyline1Right, keyline2Left, virtualEventIcon, virtualEventText);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so viewId holds the first missing id; for
        // example, if the first four views are found, it names eventName.
        String resourceName = itemView.getResources().getResourceName(viewId);
        // A missing view fails with NullPointerException as soon as the holder is constructed, not
        // later during bind.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(Event item) {
        // A new listener on each bind ties the click to this item, so a recycled row does not
        // report the event it showed before.
        this.itemView.setOnClickListener(new HistoryItemClickListener(this, item));
        ListItemArEventSimpleBinding listItemArEventSimpleBinding = this.binding;
        listItemArEventSimpleBinding.icon.setImageResource(BaseEventExtKt.getIconRes(item, true));
        listItemArEventSimpleBinding.eventName.setText(item.getTitle());
        String formatDateTime = DateUtils.formatDateTime(this.itemView.getContext(), item.getStartTime(), 98326);
        // The start date and the start-to-end time range are both inserted into the
        // ar_event_description_simple string.
        listItemArEventSimpleBinding.eventDetails.setText(this.itemView.getContext().getString(R.string.ar_event_description_simple, formatDateTime, DateUtils.formatDateRange(this.itemView.getContext(), item.getStartTime(), item.getEndTime(), 1)));
        // The flags row is kept only when the event is virtual or change-maker, so an empty row
        // takes no space.
        listItemArEventSimpleBinding.eventFlags.setVisibility((item.isVirtual() || item.isChangeMaker()) ? View.VISIBLE : View.GONE);
        // Each flag's icon and text are toggled together; for example, a virtual event that is not
        // change-maker shows the flags row with only the virtual icon and text.
        listItemArEventSimpleBinding.virtualEventIcon.setVisibility(item.isVirtual() ? View.VISIBLE : View.GONE);
        listItemArEventSimpleBinding.virtualEventText.setVisibility(item.isVirtual() ? View.VISIBLE : View.GONE);
        listItemArEventSimpleBinding.changeMakeIcon.setVisibility(item.isChangeMaker() ? View.VISIBLE : View.GONE);
        listItemArEventSimpleBinding.changeMakeText.setVisibility(item.isChangeMaker() ? View.VISIBLE : View.GONE);
    }
}
