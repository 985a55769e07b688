/*
 * Builds the friend overview list for a view from pending friend requests, friends, suggestions
 * and connect cards for Facebook and contacts. `refreshItems` adds sections in a fixed order:
 * requests, then suggestions with connect cards, then friends. Each section reports whether it
 * added rows, so the next section knows whether it needs a divider first. The request, accept and
 * remove callbacks hide progress; on a failure status they rebuild the list and show an error
 * chosen from the current connectivity. Suggestions arrive separately: they are shuffled, then
 * either fill a loading placeholder or trigger a full rebuild. `configuration.userIdToHighlight`
 * marks matching rows and can force the whole request list open.
 */
package com.dradatro.android.friends.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.model.FriendOverviewInteractor;
import com.dradatro.android.friends.model.FriendOverviewInteractorImpl;
import com.dradatro.android.friends.model.SuggestionsInteractor;
import com.dradatro.android.friends.model.SuggestionsInteractorImpl;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.items.ConnectItem;
import com.dradatro.android.friends.presenter.items.DividerItem;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.friends.presenter.items.LoadingItem;
import com.dradatro.android.friends.presenter.items.MoreItem;
import com.dradatro.android.friends.presenter.items.SectionItem;
import com.dradatro.android.friends.view.FriendOverviewFragment;
import com.dradatro.android.friends.view.FriendOverviewView;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendOverviewPresenter implements FriendOverviewInteractor.Callback, SuggestionsInteractor.Callback {
    public final Context context;
    public FriendOverviewView view;
    /**
     * Only ever set from false to true, because of the OR at its update. Once a highlighted
     * request beyond the first three has been seen, later rebuilds keep showing every request.
     */
    public boolean highlightHidden = false;
    public final FriendOverviewInteractor friendOverviewInteractor;
    private final SuggestionsInteractor suggestionsInteractor;
    private final FriendsConfiguration configuration;
    /**
     * The list last passed to `showItems`; null until `refreshItems` first shows something.
     */
    private List<ListItem> items;
    /**
     * Null until `onSuggestionsLoaded` runs, which is why `addSuggestionsSection` checks for null.
     */
    private List<Friend> suggestions;

    public FriendOverviewPresenter(FragmentActivity context, FriendOverviewFragment view, FriendsConfiguration configuration) {
        this.context = context;
        this.view = view;
        this.friendOverviewInteractor = new FriendOverviewInteractorImpl(context, this, configuration);
        this.suggestionsInteractor = new SuggestionsInteractorImpl(context, configuration, this);
        this.configuration = configuration;
    }

    /**
     * With an active, connected network the cause is unknown, so the generic error is shown. With
     * no network info or no connection, the no-connection message is shown.
     */
    private void showNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean result = netInfo != null && netInfo.isConnected();

        String error;
        if (result) {
            error = context.getString(R.string.unknown_error);
        } else {
            error = context.getString(R.string.no_connection);
        }
        view.showError(error);
    }

    /**
     * Shows at most three requests unless `highlightHidden` is set. For example, with five
     * requests and none highlighted past index 2, the first three are shown and true is returned.
     * If the highlighted one is at index 4, all five are shown and false is returned.
     */
    private boolean addFriendRequestItems(ArrayList listItems) {
        boolean moreItemsInserted = false;
        ArrayList friendRequests = friendOverviewInteractor.getFriendRequests();
        List visibleRequests = friendRequests;
        highlightHidden = hasHighlightedBeyondPreview(friendRequests) || highlightHidden;
        if (!highlightHidden && visibleRequests.size() > 3) {
            visibleRequests = visibleRequests.subList(0, 3);
            moreItemsInserted = true;
        }

        for (Object object : visibleRequests) {
            Friend friend = (Friend) object;
            FriendItem item = new FriendItem(friend);
            highlightItem(item, friend);
            listItems.add(item);
        }

        return moreItemsInserted;
    }

    private boolean shouldShowContactsConnect() {
        boolean permissionGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        boolean needsNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        // The contacts card appears only on API 23 and later, and only while `READ_CONTACTS` is
        // not granted.
        return !permissionGranted && needsNewApi;
    }

    private void highlightItem(FriendItem item, Friend friend) {
        if (friend.friendsUser.id != null && friend.friendsUser.id.equals(configuration.userIdToHighlight)) {
            item.setHighlighted(true);
        }
    }

    /**
     * With no suggestions, only a `MoreItem(3)` is added. Otherwise up to three rows are added,
     * followed by a `MoreItem(1)` when more than three exist.
     */
    private void addSuggestions(ArrayList listItems) {

        if (suggestions.isEmpty()) {
            listItems.add(new MoreItem(3));
            return;
        }

        //put the suggestion in front, so it shows up in the list
        if (!TextUtils.isEmpty(configuration.userIdToHighlight)) {
            for (int i = 0; i < suggestions.size(); i++) {
                Friend friend = suggestions.get(i);
                if (friend.friendsUser.id != null && friend.friendsUser.id.equals(configuration.userIdToHighlight)) {
                    // Swaps the highlighted user into index 0, so it falls within the first three
                    // rows. This reorders the shared `suggestions` list itself. For example, a
                    // match at index 5 trades places with the entry at index 0.
                    Collections.swap(suggestions, 0, i);
                    break;
                }
            }
        }

        for (int i = 0; i < 3 && i < suggestions.size(); i++) {
            FriendItem item = new FriendItem(suggestions.get(i));
            highlightItem(item, suggestions.get(i));
            listItems.add(item);
        }

        if (suggestions.size() > 3) {
            listItems.add(new MoreItem(1));
        }
    }

    private boolean addConnectItems(ArrayList listItems, boolean needsDivider) {
        // The Facebook card is shown unless it is both connected and logged in.
        boolean showFacebook = !suggestionsInteractor.isFacebookConnected() || !suggestionsInteractor.isFacebookLoggedIn();
        boolean showContacts = shouldShowContactsConnect();

        // The header and divider are only added when at least one card follows them.
        if (showFacebook || showContacts) {
            if (needsDivider) {
                listItems.add(new DividerItem());
            }
            listItems.add(new SectionItem(context.getString(R.string.find_more_friends)));
        }

        if (showFacebook) {
            listItems.add(new ConnectItem(R.drawable.ic_facebook_f, R.string.facebook,
                    R.string.connect_facebook_friends, 2, R.color.facebook));
        }
        if (showContacts) {
            listItems.add(new ConnectItem(R.drawable.ic_friends, R.string.contacts,
                    R.string.connect_contacts_friends, 4, R.color.primary));
        }

        return showFacebook || showContacts;
    }

    private boolean addFriendRequestsSection(ArrayList listItems) {
        if (friendOverviewInteractor.hasFriendRequests()) {
            SectionItem friendRequestItem = new SectionItem(context.getString(R.string.friend_requests));
            listItems.add(friendRequestItem);

            boolean moreItemsInserted = addFriendRequestItems(listItems);
            // When the request list was cut to three rows, the section header is set to expanded
            // with a count of 0.
            if (moreItemsInserted) {
                friendRequestItem.expanded = true;
                friendRequestItem.count = 0;
            }
            return true;
        }
        return false;
    }

    private boolean addFriendsSection(ArrayList listItems, boolean needsDivider) {
        if (friendOverviewInteractor.hasFriends()) {
            if (needsDivider) {
                listItems.add(new DividerItem());
            }
            List friends = friendOverviewInteractor.getFriends();
            int count = friends.size();
            // The header is built from the string resource `friends_count`, formatted with the
            // total number of friends.
            listItems.add(new SectionItem(context.getString(R.string.friends_count, count)));

            for (Object friend : friends) {
                FriendItem item = new FriendItem((Friend) friend);
                highlightItem(item, (Friend) friend);
                listItems.add(item);
            }
            return true;
        }
        return false;
    }

    /**
     * Only indices from 3 onward are checked, since those are the rows a three-item preview would
     * hide. Entries with a null id never match.
     */
    private boolean hasHighlightedBeyondPreview(ArrayList friendRequests) {
        for (int i = 0; i < friendRequests.size(); i++) {
            Friend friend = (Friend) friendRequests.get(i);
            if (i >= 3) {
                if (friend.friendsUser.id != null && friend.friendsUser.id.equals(configuration.userIdToHighlight)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if either suggestions or connect cards were added, so the friends section that
     * follows gets a divider.
     */
    private boolean addSuggestionsSection(ArrayList listItems, boolean needsDivider) {
        boolean showContent = suggestions != null && !suggestions.isEmpty();

        if (showContent) {
            if (needsDivider) {
                listItems.add(new DividerItem());
            }
            listItems.add(new SectionItem(context.getString(R.string.users_you_might_know)));
            addSuggestions(listItems);
        }

        //either we have items from this section or the previous one was visible. In both cases we need to add a divider.
        needsDivider = showContent || needsDivider;
        boolean showMore = addConnectItems(listItems, needsDivider);

        return showMore || showContent;
    }

    @Override
    public final void onRequestRemoveFailed(int statusCode) {
        // The view field is public and non-final, so a callback can arrive after it has been
        // cleared.
        if (view == null) {
            return;
        }

        view.hideProgress();

        // 204 means the removal succeeded. Any other status rebuilds the list from the
        // interactor's data so the removed row returns, then shows an error.
        if (statusCode != 204) {
            refreshItems();
            showNetworkError();
        }
    }

    @Override
    public final void onFriendAccepted(int statusCode, Friend friend) {
        if (view == null) {
            return;
        }

        view.hideProgress();

        // A successful accept only adds the friend row; there is no full rebuild.
        if (statusCode == 200) {
            FriendItem item = new FriendItem(friend);
            view.addFriendItem(item);
        } else {
            refreshItems();
            showNetworkError();
        }
    }

    /**
     * For example, with requests and friends present but no suggestions and no connect cards, the
     * result is the requests section, a divider, then the friends section. If every section is
     * empty, neither `items` nor the view changes.
     */
    public final void refreshItems() {
        ArrayList listItems = new ArrayList();

        boolean hasFriendRequests = addFriendRequestsSection(listItems);
        boolean hasSuggestions = addSuggestionsSection(listItems, hasFriendRequests);
        boolean hasFriends = addFriendsSection(listItems, hasFriendRequests || hasSuggestions);

        if (hasFriendRequests || hasSuggestions || hasFriends) {
            items = listItems;
            view.showItems(listItems);
        }
    }

    public final void refreshFriends() {
        view.showProgress();
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean result = netInfo != null && netInfo.isConnected();

        // The refresh still runs when offline; its outcome comes back through the callbacks.
        if (!result) {
            view.showError(context.getString(R.string.no_connection));

        }
        friendOverviewInteractor.refresh();
    }

    @Override
    public final void onFriendRequestSent(int statusCode, Friend friend) {
        if (view == null) {
            return;
        }

        view.hideProgress();

        // The event is tracked with the configured source whatever the status code.
        TrackingProvider.getInstance().tracker.trackEvent(context, "friend_mgmt", "friend_request_sent", configuration.source, null);

        if (statusCode != 201) {
            refreshItems();
            showNetworkError();
        }
    }

    @Override
    public final void onSuggestionsLoaded(ArrayList suggestions) {

        if (view == null) {
            return;
        }
        this.suggestions = suggestions;
        // Shuffles the passed list in place. This happens before `addSuggestions` swaps the
        // highlighted user to the front.
        Collections.shuffle(this.suggestions);

        // Before the first shown list, the suggestions are only stored, to be used by the next
        // `refreshItems`.
        if (items == null) {
            return;
        }

        LoadingItem loadingItem = new LoadingItem(2);
        // The lookup uses a new `LoadingItem(2)`, so it finds the placeholder only if
        // `LoadingItem`'s equality matches it. When nothing is found, the whole list is rebuilt so
        // the section header appears.
        int indexOf = items.indexOf(loadingItem);
        //no items are showing, so we need to refresh the view (e.g. headline)
        if (indexOf == -1) {
            refreshItems();
            return;
        }

        ArrayList listItems = new ArrayList();
        addSuggestions(listItems);
        view.replaceItem(loadingItem, listItems);

        view.updateItems(items);
    }

    @Override
    public final void onSuggestionsFailed() {
        if (view == null) {
            return;
        }

        // A failure is handled as an empty suggestion list.
        onSuggestionsLoaded(new ArrayList());
    }

    @Override
    public final void onDismissSuggestions() {
        if (view == null) {
            return;
        }

        // Dismisses first, so the rebuild that follows reflects the interactor's state after
        // dismissal.
        suggestionsInteractor.dismissSuggestions();
        refreshItems();
        view.hideProgress();
    }
}
