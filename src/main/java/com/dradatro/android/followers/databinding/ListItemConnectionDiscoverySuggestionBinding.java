/*
 * Holds the views of a connection discovery suggestion list item: a CardView root and the nested
 * sliding-card suggestion binding, with getRoot returning the card as given.
 */
package com.dradatro.android.followers.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ListItemConnectionDiscoverySuggestionBinding implements ViewBinding {

    public final CardView rootView;

    public final ListItemSlidingCardSuggestionBinding slidingCardSuggestion;

    public ListItemConnectionDiscoverySuggestionBinding(CardView rootView, ListItemSlidingCardSuggestionBinding slidingCardSuggestion) {
        this.rootView = rootView;
        this.slidingCardSuggestion = slidingCardSuggestion;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
