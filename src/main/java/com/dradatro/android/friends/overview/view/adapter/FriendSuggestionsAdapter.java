/*
 * Shows friend suggestions through the shared FriendAdapter base. The constructor turns each
 * FriendSuggestion into a Friend and also keeps the raw list. onBindViewHolder binds the Friend
 * and then, for SuggestionHolder rows, chooses between the sent state and the suggestion's label
 * text. Position i indexes both friends and suggestions, so the two lists must stay in the same
 * order and length.
 */
package com.dradatro.android.friends.overview.view.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import bolts.AppLinks;

import com.dradatro.android.friends.R;
import com.dradatro.android.friends.overview.FriendsOverviewContract;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendSuggestion;
import com.dradatro.android.network.social.data.domainobject.FriendsUser;
import com.dradatro.android.network.social.data.domainobject.Friendship;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that holds the suggestion items for the suggestion list.
 */
public final class FriendSuggestionsAdapter extends FriendAdapter {

    @NonNull
    public final List<FriendSuggestion> suggestions;

    public FriendSuggestionsAdapter(@NonNull List<FriendSuggestion> list, @NonNull FriendsOverviewContract.Presenter presenter, @NonNull String source, int mask) {
        super(toFriends(list), presenter, FriendsOverviewContract.FriendType.SUGGESTION, source);
        this.suggestions = list;
    }

    // Wraps every suggestion into a friend whose friendship status tells if a request was already sent
    private static ArrayList<Friend> toFriends(List<FriendSuggestion> list) {
        ArrayList<Friend> arrayList = new ArrayList<>(RxJavaPlugins.I(list, 10));
        for (FriendSuggestion friendSuggestion : list) {
            FriendsUser user = friendSuggestion.getUser();
            Friendship friendship = new Friendship(null, null, null, null, null, null, null, 127, null);
            // For example, a suggestion whose getRequested() is true gets status 4, and one whose
            // getRequested() is false gets 0.
            friendship.setStatus(friendSuggestion.getRequested() ? 4 : 0);
            arrayList.add(new Friend(user, friendship));
        }
        return arrayList;
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.FriendAdapter
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {
        Integer status;
        final Friend friend = this.friends.get(i);
        // Binding comes first because SuggestionHolder.bind resets the label, the actions and the
        // progress bar; the state set below then overrides that reset.
        baseHolder.bind(friend);
        if (baseHolder instanceof SuggestionHolder) {
            Friendship friendship = friend.getFriendship();
            if (friendship != null) {
                status = friendship.getStatus();
            } else {
                status = null;
            }
            // A missing friendship or a null status falls to the label branch, the same as status
            // 0.
            if (status != null && status.intValue() == 4) {
                ((SuggestionHolder) baseHolder).updateState(FriendsOverviewContract.FriendSuggestionState.SUCCESS);
            } else {
                SuggestionHolder suggestionHolder = (SuggestionHolder) baseHolder;
                // suggestions.get(i) throws if suggestions is shorter than friends.
                FriendSuggestion suggestion = this.suggestions.get(i);
                ((TextView) suggestionHolder.findChildView(R.id.label)).setText(AppLinks.K1(suggestion, suggestionHolder.itemView.getContext()));
            }
        }
    }
}
