/*
 * Presents friend suggestions in a dialog. It takes an initial friend list, filters and shuffles
 * it into FriendItem rows for the fragment's adapter, and appends friends that arrive later
 * through the FindFriendsInteractor callbacks before rebuilding the rows. The constructor creates
 * the interactor with this presenter as its callback and fills the list at once. Each callback
 * returns early when fragment is null. The progress view is faded with the fragment's end action
 * whenever loading ends or the list stays empty.
 */
package com.dradatro.android.friends.presenter;

import android.support.design.widget.Snackbar;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.model.FindFriendsInteractor;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.view.FriendSuggestionsDialogFragment;
import com.dradatro.android.friends.view.FriendSuggestionsDialogFragment$4;
import com.dradatro.android.friends.view.adapter.FriendAdapter;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendSuggestionsDialogPresenter implements FindFriendsInteractor.Callback {
    public final FindFriendsInteractorImpl interactor;
    private final FriendsConfiguration configuration;
    /**
     * Holds the constructor's list itself, or the first list a callback delivers when it was null.
     * Later results are appended to it, so duplicate entries are kept.
     */
    private List<Friend> friends;
    public FriendSuggestionsDialogFragment fragment;

    public FriendSuggestionsDialogPresenter(FriendSuggestionsDialogFragment fragment, FriendsConfiguration configuration, ArrayList<Friend> friends) {
        this.fragment = fragment;
        this.interactor = new FindFriendsInteractorImpl(fragment.getActivity(), configuration, this);
        this.configuration = configuration;
        this.friends = friends;
        // Runs last so that configuration is assigned before populateSuggestions reads
        // userIdToHighlight.
        populateSuggestions();
    }

    /**
     * Rebuilds the adapter from friends, skipping friendship statuses 4 and 2: for statuses 1, 2,
     * 4 and 3, only the 1 and 3 entries become rows. It does nothing at all when friends is null
     * or empty, which is why the callbacks fade the progress view themselves in that case.
     */
    private void populateSuggestions() {
        List<FriendItem> friendSuggestions = new ArrayList<>();
        if (friends != null && !friends.isEmpty()) {
            for (Friend friend : friends) {
                if (friend.friendship.status != 4 && friend.friendship.status != 2) {
                    FriendItem friendItem = new FriendItem(friend);
                    // The null check on the id keeps equals from being called on a null reference,
                    // so only a matching non-null id is highlighted.
                    if (friend.friendsUser.id != null && friend.friendsUser.id.equals(configuration.userIdToHighlight)) {
                        friendItem.highlighted = true;
                    }
                    friendSuggestions.add(friendItem);
                }
            }
            // reset highlighting after the friends were posted to view
            configuration.userIdToHighlight = null;
            // Row order is random on every rebuild, so positions are not stable between callbacks.
            Collections.shuffle(friendSuggestions);
            FriendAdapter adapter = fragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(friendSuggestions);
            adapter.notifyDataSetChanged();
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsDialogFragment$4(fragment));
        }
    }

    @Override
    public final void onLoadingStarted(int callingRequest) {

    }

    @Override
    public final void onFriendsLoaded(List<Friend> friends) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // Entries with status 2 are dropped here; populateSuggestions drops status 4 later.
        ArrayList<Friend> notRejectedFriends = new ArrayList<>();
        for (Friend friend : friends) {
            if (friend.friendship.status != 2) {
                notRejectedFriends.add(friend);
            }
        }

        if (this.friends == null) {
            this.friends = notRejectedFriends;
        } else {
            this.friends.addAll(notRejectedFriends);
        }

        populateSuggestions();
        // populateSuggestions leaves the progress view alone when the list is empty, so it is
        // faded here instead.
        if (this.friends.isEmpty()) {
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsDialogFragment$4(fragment));
        }
    }

    @Override
    public final void onFriendRequestStarted(int position, Friend friend) {

    }

    @Override
    public final void onFriendRequestSent(int status, Friend friend) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // Any status other than 201 shows the no-connection message instead of tracking; the item
        // update below still runs.
        if (status != 201) {
            String text = fragment.getString(R.string.no_connection);
            Snackbar.make(fragment.rootView, text, Snackbar.LENGTH_LONG).show();
        } else {
            TrackingProvider.getInstance().tracker.trackEvent(fragment.getContext(), "friend_mgmt", "friend_request_sent", this.configuration.source, null);
        }

        // Runs for every status, so the row is refreshed with the returned friend even after the
        // snackbar was shown.
        fragment.adapter.updateItem(new FriendItem(friend));
    }

    @Override
    public final void onFriendsPageLoaded(String query, List<Friend> friends, boolean local, int status) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // Unlike onFriendsLoaded, no status filter is applied: the page is appended as delivered,
        // and when friends was null the page list itself is kept.
        if (this.friends == null) {
            this.friends = friends;
        } else {
            this.friends.addAll(friends);
        }

        populateSuggestions();
        if (this.friends == null || this.friends.isEmpty()) {
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsDialogFragment$4(fragment));
        }
    }

    @Override
    public final void onError(int callingRequest) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // Only callingRequest values other than 201 end the spinner and show the no-connection
        // snackbar; 201 is ignored.
        if (callingRequest != 201) {
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsDialogFragment$4(fragment));
            String text = fragment.getString(R.string.no_connection);
            Snackbar.make(fragment.rootView, text, Snackbar.LENGTH_LONG).show();
        }
    }
}
