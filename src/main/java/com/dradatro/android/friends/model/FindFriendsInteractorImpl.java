/*
 * Runs user searches against the users network API and reports the results through a
 * FindFriendsInteractor.Callback. Each public search method builds a UserSearch for one field key,
 * enqueue sends it through Retrofit, and UserSearchCallback turns a successful body into Friend
 * objects. Delivery then moves to a shared thread pool, where each method's override first
 * overlays friendship statuses from the local friends store and then calls its callback method. An
 * HTTP error, an empty body or a transport failure ends in onSearchFailed with a code from
 * getErrorCode.
 */
package com.dradatro.android.friends.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.base.util.RetrofitCallUtilKt;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendsUser;
import com.dradatro.android.network.social.data.domainobject.Friendship;
import com.dradatro.android.network.users.RtNetworkUsersInternal;
import com.dradatro.android.network.users.SearchUserV1Mapper;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructureKtKt;
import com.dradatro.android.network.users.data.usersearch.domain.User;
import com.dradatro.android.network.users.data.usersearch.domain.UserSearch;
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult;
import com.dradatro.android.user2.UserRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Response;

public class FindFriendsInteractorImpl extends BaseFriendsInteractorImpl implements FindFriendsInteractor {

    private static final String TAG = "FindFriendsInteractor";

    /**
     * Pool on which deliverSearchResults runs, so the local store query it makes happens on a pool
     * thread rather than the thread that received the response.
     */
    public static final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Receives every success and failure report; UserSearchCallback instances use this field too,
     * since they declare no callback of their own.
     */
    public final FindFriendsInteractor.Callback callback;

    public FindFriendsInteractorImpl(Context context,
                                     FriendsConfiguration friendsConfiguration,
                                     FindFriendsInteractor.Callback callback,
                                     UserRepo userRepo) {
        super(context, callback, friendsConfiguration, userRepo);
        this.callback = callback;
        this.userRepo = userRepo;
    }

    @Override
    @Deprecated
    public void searchByName(final String name, final int page, final int pageSize) {
        // The single name becomes a one-element list under the "name" key, and the name itself,
        // not a list, is echoed back through onSingleUserSearchResultLoaded.
        UserSearch search = new UserSearch(Collections.singletonList(name), "name", page, pageSize);
        enqueue(search, new UserSearchCallback() {

            @Override
            protected void deliverSearchResults(final List<Friend> users, final UserSearchResult result) {
                // Statuses are overlaid before the callback, so the listener sees each user's
                // friendship as the local store already knows it.
                FriendsContentProviderManager.getInstance(context).updateFriendshipStatuses(users, getUserId());
                callback.onSingleUserSearchResultLoaded(name, users, result.isMoreDataAvailable(), page, pageSize);
            }
        });
    }

    @Override
    public void searchByEmail(final List<String> emails, final int page, final int pageSize) {
        // All addresses go into one request under the "any_email" key, and the whole list is
        // echoed back so the listener can match results to its query.
        UserSearch search = new UserSearch(emails, "any_email", page, pageSize);
        enqueue(search, new UserSearchCallback() {

            @Override
            protected void deliverSearchResults(final List<Friend> users, final UserSearchResult result) {
                FriendsContentProviderManager.getInstance(context).updateFriendshipStatuses(users, getUserId());
                callback.onMultiUserSearchResultLoaded(emails, users, result.isMoreDataAvailable(), page, pageSize);
            }
        });
    }

    @Override
    public void searchByFacebookName(final List<String> facebookIds, final int page, final int pageSize) {
        // Same flow as the email search, with the ids sent under the "facebook_id" key.
        UserSearch search = new UserSearch(facebookIds, "facebook_id", page, pageSize);
        enqueue(search, new UserSearchCallback() {

            @Override
            protected void deliverSearchResults(final List<Friend> users, final UserSearchResult result) {
                FriendsContentProviderManager.getInstance(context).updateFriendshipStatuses(users, getUserId());
                callback.onMultiUserSearchResultLoaded(facebookIds, users, result.isMoreDataAvailable(), page, pageSize);
            }
        });
    }

    private void enqueue(UserSearch search, final UserSearchCallback callback) {
        UserSearchStructure structure = UserSearchStructureKtKt.toNetworkObject(search);
        Call<UserSearchStructure> call = RtNetworkManager.getNetwork(RtNetworkUsersInternal.class).searchUserV1(structure);
        // wrapCall maps the raw body with SearchUserV1Mapper and keeps a null body null, which
        // onResponse reports as a failure; this method returns before any callback runs.
        RetrofitCallUtilKt.wrapCall(call, body -> body == null ? null : SearchUserV1Mapper.INSTANCE.apply(body)).enqueue(callback);
    }

    /**
     * Each found user becomes a Friend whose friendship runs from the current user to them.
     */
    private static List<Friend> toFriends(List<User> users, String userId) {
        List<Friend> friends = new ArrayList<>();
        for (User user : users) {
            Friendship friendship = new Friendship();
            friendship.setUserId(userId);
            friendship.setFriendId(user.getId());
            // Only the two ids are set on the Friendship; status and initiator are filled later by
            // updateFriendshipStatuses for friend ids the local store holds.
            friends.add(new Friend(new FriendsUser(user.getId(), user.getFirstName(), user.getLastName(), user.getAvatarUrl(),
                    user.getCountryCode(), user.getCityName(), user.getGuid(), user.getProfileUrl(), user.getCreatedAt(),
                    user.getUpdatedAt()), friendship));
        }
        return friends;
    }

    private abstract class UserSearchCallback implements retrofit2.Callback<UserSearchResult> {

        @Override
        public void onFailure(Call<UserSearchResult> call, Throwable t) {
            // A transport failure has no Response, so getErrorCode receives null.
            reportFailure(null);
        }

        @Override
        public void onResponse(Call<UserSearchResult> call, Response<UserSearchResult> response) {
            if (!response.isSuccessful()) {
                reportFailure(response);
            } else {
                Log.d(TAG, "success " + response);

                UserSearchResult searchResult = response.body();
                if (searchResult == null) {
                    // A 2xx response without a body also counts as a failure, and the return keeps
                    // toFriends from running on null.
                    reportFailure(response);
                    return;
                }

                // Conversion happens on the callback thread; only delivery is handed to the
                // executor, with the list and the result captured.
                final List<Friend> results = toFriends(searchResult.getUsers(), getUserId());
                executor.execute(() -> deliverSearchResults(results, searchResult));
            }
        }

        private void reportFailure(Response<?> response) {
            Log.d(TAG, "failure: " + response);
            int errorCode = getErrorCode(response);
            callback.onSearchFailed(errorCode);
        }

        /**
         * Each search method supplies this; it runs on the executor, updates statuses and then
         * calls exactly one outer callback method.
         */
        protected abstract void deliverSearchResults(List<Friend> users, UserSearchResult result);
    }
}
