/*
 * Groupie list item that renders one ErrorHeader as an error card. bind fills the title, body and
 * action texts from the header's string resource ids, then routes clicks on the whole card to
 * onErrorClick through HeaderErrorItem$bind$1. getLayout names the layout whose views bind looks
 * up by id.
 */
package com.dradatro.android.notificationsettings.category.list.items;

import com.dradatro.android.notificationsettings.R;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dradatro.android.notificationsettings.internal.ErrorHeader;
import com.xwray.groupie.ViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HeaderErrorItem extends Item {
    public final ErrorHeader header;
    public final Function0<Unit> onErrorClick;

    public HeaderErrorItem(ErrorHeader header, Function0<Unit> onErrorClick) {
        this.header = header;
        this.onErrorClick = onErrorClick;
    }

    /**
     * The ViewHolder is cast without a check, so it must be the kotlinandroidextensions subtype.
     * The header should not be NONE, whose fields hold -1 instead of resource ids. Each bind sets
     * a new listener on the card, which replaces the one from an earlier bind of the same view.
     */
    @Override // com.xwray.groupie.Item
    public void bind(ViewHolder viewHolder, int position) {
        View containerView = ((com.xwray.groupie.kotlinandroidextensions.ViewHolder) viewHolder).itemView;
        containerView.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) containerView.findViewById(R.id.header_error_title);
        if (titleView != null) {
            titleView.setText(this.header.getTitleResId());
        }
        TextView bodyView = (TextView) containerView.findViewById(R.id.header_error_text);
        if (bodyView != null) {
            bodyView.setText(this.header.getTextResId());
        }
        TextView actionView = (TextView) containerView.findViewById(R.id.header_error_action_text);
        if (actionView != null) {
            actionView.setText(this.header.getActionResId());
        }
        ((CardView) containerView.findViewById(R.id.header_error)).setOnClickListener(new HeaderErrorItem$bind$1(this));
    }

    @Override // com.xwray.groupie.Item
    public int getLayout() {
        return R.layout.include_header_error;
    }
}
