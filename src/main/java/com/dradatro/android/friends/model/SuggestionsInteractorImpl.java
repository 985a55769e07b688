/*
 * Loads friend suggestions by first reading the device contacts through a ContactsInteractor, then
 * passing them with the token to a FriendSuggestionsRepo, and reports the outcome to the callback
 * given at construction. It also implements the find-friends callback. Only onSearchFailed there
 * does anything: it forwards to onSuggestionsLoadFailed, and the other search and friendship
 * callbacks are empty.
 */
package com.dradatro.android.friends.model;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.suggestions.main.repo.FriendSuggestionsRepo;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendSuggestions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Interactor to handle suggestions and contacts.
 */
public class SuggestionsInteractorImpl implements FindFriendsInteractor.Callback, SuggestionsInteractor {

    /**
     * Must be non-null, since loadSuggestions and onSearchFailed call it directly.
     */
    public SuggestionsInteractor.Callback callback;

    public FriendSuggestionsRepo suggestionsRepo;

    public ContactsInteractor contactsInteractor;

    /**
     * Collects each subscription made by loadSuggestions, so one object holds them all for
     * disposal.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds its own ContactsInteractor from the activity, while the caller supplies the repo and
     * the callback.
     */
    public SuggestionsInteractorImpl(Activity activity, FriendSuggestionsRepo suggestionsRepo, SuggestionsInteractor.Callback callback) {
        this.callback = callback;
        this.contactsInteractor = new ContactsInteractor(activity);
        this.suggestionsRepo = suggestionsRepo;
    }

    /**
     * A null token is allowed and is passed unchanged to the repo; each call starts a new,
     * independent chain.
     */
    @Override
    public void loadSuggestions(@Nullable String token) {
        // Contacts are loaded first and handed to the repo together with the token and a fixed
        // count of 50. Errors from this chain are reported through onSuggestionsLoadFailed.
        // The subscription is kept in disposables.
        disposables.add(
            contactsInteractor.loadContacts()
                .h(json -> suggestionsRepo.loadSuggestions(token, json, 50))
                .s(Schedulers.b)
                .n(AndroidSchedulers.b())
                .q(suggestions ->
                    SuggestionsInteractorImpl.this.callback.onSuggestionsLoaded(suggestions),
                    throwable -> SuggestionsInteractorImpl.this.callback.onSuggestionsLoadFailed()));
    }

    @Override
    public void onMultiUserSearchResultLoaded(List<String> keywords, List<Friend> friends, boolean hasMore, int offset, int totalCount) {
        // not supported
    }

    @Override
    public void onSingleUserSearchResultLoaded(String keyword, List<Friend> friends, boolean hasMore, int offset, int totalCount) {
        // not supported
    }

    /**
     * The only search callback with behaviour: a failed search at any offset is reported as a
     * failed suggestions load, and the offset is dropped.
     */
    @Override
    public void onSearchFailed(int offset) {
        this.callback.onSuggestionsLoadFailed();
    }

    @Override
    public void onFriendshipRequestSent(int offset, FriendItem friendItem) {
        // not supported
    }

    @Override
    public void onFriendshipAccepted(int offset, Friend user) {
        // not supported
    }

    @Override
    public void onFriendshipDenied(int offset, Friend user) {
        // not supported
    }
}
