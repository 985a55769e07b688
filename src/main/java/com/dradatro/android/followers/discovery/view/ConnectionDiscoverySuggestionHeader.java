/*
 * Header row whose databind casts the item to Header and shows its suggestion count formatted into
 * a localized title.
 */
package com.dradatro.android.followers.discovery.view;

import android.view.View;
import android.widget.TextView;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryBaseViewHolder;

public final class ConnectionDiscoverySuggestionHeader extends ConnectionDiscoveryBaseViewHolder {
    public final TextView title;

    public ConnectionDiscoverySuggestionHeader(View view) {
        super(view);
        this.title = view.findViewById(R.id.connectionDiscoveryTitle);
    }

    @Override
    public void databind(ItemContent itemContent) {
        // The cast throws ClassCastException for any other ItemContent type, so only Header items
        // may be bound to this holder.
        ItemContent.Header header = (ItemContent.Header) itemContent;
        TextView textView = this.title;
        // The count is boxed as the single format argument, e.g. suggestionCount 3 is passed as
        // the string's first argument.
        textView.setText(textView.getContext().getString(R.string.followers_connection_discovery_suggestions_title_number, Integer.valueOf(header.suggestionCount)));
    }
}
