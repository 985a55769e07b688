/*
 * Builds friend suggestions from two sources, Facebook friends and device contacts, and shows them
 * in the fragment's adapter, sometimes with a FindFriendsItem entry in front. updateSuggestions
 * starts whichever source has not been read yet. The Facebook and contacts callbacks then send a
 * user search with the returned ids or hashed emails. Found friends arrive in onFriendsLoaded or
 * onFriendsPageLoaded, are added to a set and trigger updateSuggestions again. The flags
 * facebookRequested, facebookSearched, contactsChecked, hasFacebookFriends and hasContactFriends
 * are shared state that finishIfNoSources reads; when neither source can still produce results, it
 * finishes the activity and opens find friends.
 */
package com.dradatro.android.friends.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.model.ContactsInteractor;
import com.dradatro.android.friends.model.FacebookInteractor;
import com.dradatro.android.friends.model.FacebookInteractor$1;
import com.dradatro.android.friends.model.FacebookInteractor$2;
import com.dradatro.android.friends.model.FindFriendsInteractor;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl$2;
import com.dradatro.android.friends.model.FindFriendsInteractorImpl$3;
import com.dradatro.android.friends.model.communication.RequestBuilder;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.items.FindFriendsItem;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.view.FriendSuggestionsFragment;
import com.dradatro.android.friends.view.FriendSuggestionsFragment$2;
import com.dradatro.android.friends.view.FriendSuggestionsFragment$3;
import com.dradatro.android.friends.view.adapter.FriendAdapter;
import com.dradatro.android.network.users.RtNetworkUsers;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FriendSuggestionsPresenter implements FacebookInteractor.Callback, FindFriendsInteractor.Callback, ContactsInteractor.Callback {
    private final FacebookInteractor facebookInteractor;
    private final ContactsInteractor contactsInteractor;
    public final FindFriendsInteractorImpl findFriendsInteractor;
    private final FriendsConfiguration configuration;
    private boolean hasContactFriends;
    private boolean hasFacebookFriends;
    /**
     * A HashSet, so repeats from several searches collapse only as far as Friend's equals and
     * hashCode allow, and iteration order is not fixed.
     */
    private Set<Friend> friends = new HashSet<>();
    public FriendSuggestionsFragment fragment;
    /**
     * Set while a Facebook login or permission request started by loadSuggestions is outstanding;
     * cleared when Facebook friends arrive.
     */
    private boolean facebookRequested = false;
    /**
     * Set once Facebook friends have been delivered, which stops updateSuggestions from loading
     * them again.
     */
    private boolean facebookSearched = false;
    /**
     * Set only in onContactsLoaded; until then every updateSuggestions call starts contact loading
     * again.
     */
    private boolean contactsChecked = false;
    private boolean skipFacebookLogin;
    /**
     * Page size passed to both the Facebook-id search and the email search.
     */
    private int searchLimit = 100;

    public FriendSuggestionsPresenter(FriendSuggestionsFragment fragment, FriendsConfiguration configuration, boolean singleFragment) {
        this.fragment = fragment;
        this.facebookInteractor = new FacebookInteractor(fragment.getActivity(), this);
        this.contactsInteractor = new ContactsInteractor(fragment.getActivity(), this);
        this.findFriendsInteractor = new FindFriendsInteractorImpl(fragment.getActivity(), configuration, this);
        this.configuration = configuration;

        // In a single fragment whose user is not logged in, Facebook counts as pending;
        // loadSuggestions clears this flag again.
        skipFacebookLogin = singleFragment && !facebookInteractor.isLoggedIn();

        // The adapter is filled before loadSuggestions starts the Facebook flow.
        updateSuggestions();
        if (singleFragment) {
            loadSuggestions();
        }
    }

    /**
     * Returns true after finishing the activity and opening find friends when no source is
     * pending, and false otherwise. Example: not skipped, no request outstanding, logged in and
     * searched with no Facebook ids gives facebookPending false. Without READ_CONTACTS permission
     * contactsPending is false too, so it finishes. If Facebook has not been searched yet, it
     * waits.
     */
    private boolean finishIfNoSources() {
        // check facebook friends
        boolean facebookPending = skipFacebookLogin || facebookRequested
                || (facebookInteractor.isLoggedIn() && (!facebookSearched || hasFacebookFriends));
        // check contact friends
        boolean contactsGranted = ActivityCompat.checkSelfPermission(
                contactsInteractor.context,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        // Contacts count as pending until they have been read, and afterwards only if they
        // produced hashed emails.
        boolean contactsPending = contactsGranted && (!contactsChecked || hasContactFriends);

        if (facebookPending || contactsPending) {
            // facebook login or contact loading active. Wait
            return false;
        }

        // no activity facebook and contact friends -> back to find friends
        fragment.getActivity().finish();
        fragment.openFindFriends();
        return true;
    }

    @Override
    public final void onFacebookFriendsLoaded(int status, List<String> facebookIds) {
        if (fragment == null) {
            // nothing to do, fragment is detached
            return;
        }

        facebookRequested = false;
        facebookSearched = true;
        // Both flags are updated before finishIfNoSources runs, because its result depends on
        // them.
        hasFacebookFriends = facebookIds != null && !facebookIds.isEmpty();

        // Status 1 finishes the activity without a search; statuses other than 0 and 1 only update
        // the flags.
        if (status == 1) {
            fragment.getActivity().finish();
            return;
        }
        // when there are no results from facebook/contact friends, finishIfNoSources goes back to find friends
        if (status == 0 && !finishIfNoSources() && hasFacebookFriends) {
            FindFriendsInteractorImpl interactor = findFriendsInteractor;
            int limit = searchLimit;
            // Searches users by facebook_id with limit searchLimit; the interactor, the ids and
            // the limit are handed to the enqueued callback.
            RtNetworkUsers.getInstance().searchUserV1(RequestBuilder.facebookUserSearchRequest(facebookIds, "facebook_id", 1, limit))
                    .enqueue(new FindFriendsInteractorImpl$3(interactor, facebookIds, limit));
        }
    }

    /**
     * Without a token or login, the adapter is reset at once to a single FindFriendsItem;
     * otherwise Facebook friends are loaded unless already searched. Contacts are loaded until
     * contactsChecked is set. When the set holds friends, their rows are appended after the
     * FindFriendsItem, if present, and the adapter is reset again. The progress view is faded at
     * the end of every call.
     */
    public final void updateSuggestions() {
        boolean hasFacebookFriendsLoaded = !TextUtils.isEmpty(facebookInteractor.session.getToken())
                && facebookInteractor.isLoggedIn();

        // Kept as a raw list because it holds both FindFriendsItem and FriendItem entries.
        List friendSuggestions = new ArrayList<>();
        if (!hasFacebookFriendsLoaded) {
            friendSuggestions.add(new FindFriendsItem());
            FriendAdapter adapter = fragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(friendSuggestions);
            adapter.notifyDataSetChanged();
            fragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new FriendSuggestionsFragment$3(fragment, friendSuggestions));
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsFragment$2(fragment));
        } else {
            if (!facebookSearched){
                fragment.showProgress();
                facebookInteractor.loadFriends();
            }
        }

        if (!contactsChecked) {
            fragment.showProgress();
            contactsInteractor.loadContacts();
        }

        if (friends != null && !friends.isEmpty()) {
            for (Friend friend : friends) {
                // Friends with status 4 or 2 get no row.
                if (friend.friendship.status != 4 && friend.friendship.status != 2) {
                    FriendItem friendItem = new FriendItem(friend);
                    if (friend.friendsUser.id != null && friend.friendsUser.id.equals(configuration.userIdToHighlight)){
                        friendItem.highlighted = true;
                    }
                    friendSuggestions.add(friendItem);
                }
            }
            // reset friend after they were posted to view
            configuration.userIdToHighlight = null;
            FriendAdapter adapter = fragment.adapter;
            adapter.items.clear();
            adapter.items.addAll(friendSuggestions);
            adapter.notifyDataSetChanged();
            // Each rebuild registers another global layout listener, built from the current list.
            fragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new FriendSuggestionsFragment$3(fragment, friendSuggestions));
        }

        fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsFragment$2(fragment));
    }

    @Override
    public final void onFacebookAuthorized() {
        if (fragment == null) {
            // nothing to do, fragment is detached
            return;
        }

        // Acts only while a request from loadSuggestions is outstanding, and then asks for the
        // user_friends permission.
        if (facebookRequested) {
            FacebookInteractor interactor = facebookInteractor;
            FragmentActivity activity = fragment.getActivity();
            interactor.session.requestExtendedPermission(activity, "user_friends", true,
                    new FacebookInteractor$2(interactor, activity));
        }
    }

    @Override
    public final void onFacebookLoginSucceeded() {
        if (fragment == null) {
            // nothing to do, fragment is detached
            return;
        }

        if (facebookRequested) {
            // When already logged in, friends are loaded directly; otherwise the user_friends
            // permission is requested first.
            if (facebookInteractor.isLoggedIn()) {
                facebookInteractor.loadFriends();
            } else {
                FacebookInteractor interactor = facebookInteractor;
                FragmentActivity activity = fragment.getActivity();
                interactor.session.requestExtendedPermission(activity, "user_friends", true,
                        new FacebookInteractor$2(interactor, activity));
            }
        }
    }

    @Override
    public final void onFacebookPermissionDenied() {
        if (fragment == null) {
            // nothing to do, fragment is detached
            return;
        }

        // Even after a denial, a requested and logged-in session still loads friends. Otherwise
        // only the progress view is faded, and facebookRequested stays set.
        if (facebookRequested && facebookInteractor.isLoggedIn()) {
            facebookInteractor.loadFriends();
        } else {
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsFragment$2(fragment));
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

        ArrayList<Friend> notRejectedFriends = new ArrayList<>();
        // Status 2 entries are dropped before they enter the set.
        for (Friend friend : friends) {
            if (friend.friendship.status != 2) {
                notRejectedFriends.add(friend);
            }
        }

        this.friends.addAll(notRejectedFriends);

        updateSuggestions();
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

        if (status != 201) {
            String text = fragment.getString(R.string.no_connection);
            Snackbar.make(fragment.rootView, text, Snackbar.LENGTH_LONG).show();
        } else {
            TrackingProvider.getInstance().tracker.trackEvent(fragment.getContext(), "friend_mgmt", "friend_request_sent", this.configuration.source, null);
        }

        fragment.adapter.updateItem(new FriendItem(friend));
    }

    @Override
    public final void onFriendsPageLoaded(String query, List<Friend> friends, boolean local, int status) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // No status filter here; updateSuggestions still leaves out statuses 4 and 2 when building
        // rows.
        this.friends.addAll(friends);

        updateSuggestions();
    }

    @Override
    public final void onError(int callingRequest) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // Only callingRequest values other than 201 end the spinner and show the no-connection
        // snackbar.
        if (callingRequest != 201) {
            fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsFragment$2(fragment));
            String text = fragment.getString(R.string.no_connection);
            Snackbar.make(fragment.rootView, text, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onLoadingFailed(boolean connectionError) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // The activity is finished first; the snackbar is then made on the fragment's root view.
        fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsFragment$2(fragment));
        fragment.getActivity().finish();
        if (connectionError) {
            String text = fragment.getString(R.string.no_connection);
            Snackbar.make(fragment.rootView, text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the Facebook side in one of three ways: it loads friends when logged in, asks for
     * user_friends when a token exists but isLoggedIn is false, and runs full authorization when
     * there is no token. The last two set facebookRequested so that the authorization callbacks
     * continue the flow.
     */
    public final void loadSuggestions() {
        // fragment was destroyed before data has loaded
        if (fragment == null){
            return;
        }

        fragment.showProgress();
        // From here on, Facebook counts as pending only through facebookRequested or the login
        // state.
        skipFacebookLogin = false;
        if (facebookInteractor.isLoggedIn()) {
            facebookInteractor.loadFriends();
        } else if (!TextUtils.isEmpty(facebookInteractor.session.getToken())) {
            facebookRequested = true;
            FacebookInteractor interactor = facebookInteractor;
            FragmentActivity activity = fragment.getActivity();
            interactor.session.requestExtendedPermission(activity, "user_friends", true,
                    new FacebookInteractor$2(interactor, activity));
        } else {
            facebookRequested = true;
            FacebookInteractor interactor = facebookInteractor;
            FragmentActivity activity = fragment.getActivity();
            interactor.session.authorize(activity, new FacebookInteractor$1(interactor, activity));
        }
    }

    @Override
    public final void onContactsFinished(boolean checked) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        // Fades the progress view whether or not the check succeeded; contactsChecked is not set
        // here.
        fragment.progressView.animate().alpha(0.0f).withEndAction(new FriendSuggestionsFragment$2(fragment));
        if (!checked) {
            String text = fragment.getString(R.string.no_connection);
            Snackbar.make(fragment.rootView, text, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onContactsLoaded(ArrayList<String> hashedEmails) {
        if (fragment == null) {
            // nothing to do if fragment is detached
            return;
        }

        contactsChecked = true;
        // Expects a non-null list; both flags are set before finishIfNoSources reads them.
        hasContactFriends = !hashedEmails.isEmpty();

        if (finishIfNoSources()) {
            // there are no results from facebook/contact friends, backending to find friends.
            return;
        }
        if (hasContactFriends) {
            FindFriendsInteractorImpl interactor = findFriendsInteractor;
            int limit = searchLimit;
            // Searches users by any_email with limit searchLimit, in the same way as the
            // Facebook-id search.
            RtNetworkUsers.getInstance().searchUserV1(RequestBuilder.emailUserSearchRequest(hashedEmails, "any_email", 1, limit))
                    .enqueue(new FindFriendsInteractorImpl$2(interactor, hashedEmails, limit));
        }
    }
}
