/*
 * Gathers friend suggestions from two sources, email contacts and Facebook friends, and reports
 * them once both sources have answered. Each interactor is created with this object as its
 * callback. When a source yields identifiers, a user search is enqueued with a
 * FindFriendsInteractorImpl handler. Friends reported through onFriendsFound are filtered and
 * appended to one shared list, which notifyIfReady hands to the registered Callback once both done
 * flags are set.
 */
package com.dradatro.android.friends.view;

import android.content.Context;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.ContactsInteractor;
import com.dradatro.android.friends.model.FacebookInteractor;
import com.dradatro.android.friends.model.FindFriendsInteractor;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl$2;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl$3;
import com.dradatro.android.friends.model.communication.RequestBuilder;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.network.users.RtNetworkUsers;

import java.util.ArrayList;
import java.util.List;

public class FriendSuggestionsDialogHelper implements FacebookInteractor.Callback, FindFriendsInteractor.Callback,
        ContactsInteractor.Callback {

    public final FacebookInteractor facebookInteractor;
    public final ContactsInteractor contactsInteractor;
    private final FindFriendsInteractorImpl findFriendsInteractor;

    /**
     * Grows with every onFriendsFound call and is never cleared; the same list instance is passed
     * to each notification.
     */
    private final ArrayList<Friend> suggestions = new ArrayList<>();
    /**
     * Limit passed to both user search requests and to their handlers.
     */
    private int searchLimit = 100;

    /**
     * A flag means its source has reported, not that its search has finished. Both are set before
     * a search is enqueued, so the callback can fire once before search results arrive and again
     * afterwards.
     */
    public boolean emailDone, facebookDone;
    /**
     * Must be set before the sources report; a notifyIfReady call made while this is null is
     * dropped and not repeated.
     */
    public Callback callback;

    public FriendSuggestionsDialogHelper(final Context context, final FriendsConfiguration clientConfiguration) {

        this.facebookInteractor = new FacebookInteractor(context, FriendSuggestionsDialogHelper.this);
        this.contactsInteractor = new ContactsInteractor(context, FriendSuggestionsDialogHelper.this);
        this.findFriendsInteractor = new FindFriendsInteractorImpl(context, clientConfiguration, FriendSuggestionsDialogHelper.this);
    }

    /**
     * With no emails, the email source finishes here. Otherwise the search handler receives the
     * interactor, the emails and the limit.
     */
    @Override
    public final void onEmailsLoaded(final List<String> emails) {
        this.emailDone = true;
        if (!emails.isEmpty()) {
            final FindFriendsInteractorImpl findFriendsInteractor = this.findFriendsInteractor;
            final int searchLimit = this.searchLimit;
            RtNetworkUsers.getEndpoint()
                    .searchUserV1(RequestBuilder.emailUserSearchRequest(emails, "any_email", 1, searchLimit))
                    .enqueue(new FindFriendsInteractorImpl$2(findFriendsInteractor, emails, searchLimit));
        } else {
            this.notifyIfReady();
        }
    }

    @Override
    public final void onFriendsFound(final List<String> emails, final List<Friend> friends) {
        final ArrayList<Friend> suggestions = new ArrayList<>();
        for (Friend friend : friends) {
            // Friends whose friendship status is 4 or 2 are left out; every other status becomes a
            // suggestion.
            if (friend.friendship.status !=4 && friend.friendship.status !=2 ){
                suggestions.add(friend);
            }
        }
        this.suggestions.addAll(suggestions);
        this.notifyIfReady();
    }

    @Override
    public final void onFriendUpdated(final int state, final Friend profile) {
    }

    @Override
    public final void onSessionReady() {
    }

    @Override
    public final void onLoginSucceeded() {
    }

    /**
     * A login error, a cancelled login and a missing permission each end the Facebook source with
     * no results and then notify.
     */
    @Override
    public final void onLoginError(final boolean abort, final Exception exception) {
        FriendSuggestionsDialogHelper.this.facebookDone = true;
        FriendSuggestionsDialogHelper.this.notifyIfReady();
    }

    @Override
    public final void onMissingPermission(final String permission) {
        this.facebookDone = true;
        this.notifyIfReady();
    }

    /**
     * Calls with a nonzero max are ignored entirely. Only max 0 marks Facebook as done; it then
     * notifies at once when the ids are null or empty, or starts a search by Facebook id.
     */
    @Override
    public final void onFriendsResult(final int max, final List<String> friendIds) {
        if (max == 0) {
            this.facebookDone = true;
            if (friendIds == null || friendIds.isEmpty()) {
                this.notifyIfReady();
            } else  {
                final FindFriendsInteractorImpl findFriendsInteractor = this.findFriendsInteractor;
                final int searchLimit = this.searchLimit;
                RtNetworkUsers.getEndpoint()
                        .searchUserV1(RequestBuilder.facebookUserSearchRequest(friendIds, "facebook_id", 1, searchLimit))
                        .enqueue(new FindFriendsInteractorImpl$3(findFriendsInteractor, friendIds, searchLimit));
            }
        }
    }

    @Override
    public final void onLoginCancelled(final boolean csrf) {
        this.facebookDone = true;
        this.notifyIfReady();
    }

    /**
     * Marks email as done without notifying, so the callback waits for a later notifyIfReady call
     * triggered by another source.
     */
    @Override
    public final void onContactsCountUpdated(final int count) {
        this.emailDone = true;
    }

    public final void notifyIfReady() {
        if ((this.emailDone && this.facebookDone) && (this.callback != null)) {
            this.callback.onSuggestionsReady(this.suggestions);
        }
    }


    public interface Callback {
        void onSuggestionsReady(final ArrayList<Friend> suggestions);
    }
}
