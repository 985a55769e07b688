/*
 * Contract for loading friend suggestions: loadSuggestions takes an optional token, and the
 * outcome comes back through Callback's two methods.
 */
package com.dradatro.android.friends.model;

import androidx.annotation.Nullable;

import com.dradatro.android.network.social.data.domainobject.FriendSuggestions;

public interface SuggestionsInteractor {

    interface Callback {

        void onSuggestionsLoaded(FriendSuggestions friends);

        void onSuggestionsLoadFailed();
    }

    void loadSuggestions(@Nullable String token);
}
