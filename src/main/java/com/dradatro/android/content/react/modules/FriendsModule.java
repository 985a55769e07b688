/*
 * React Native bridge module that lets JavaScript accept, delete and request friendships, read the
 * friends list and start a friends sync. The three friendship calls validate the id, send a
 * network request and settle the JavaScript promise from the callback, starting the sync service
 * just before resolving on success. getFriends reads friends from the local content provider on an
 * io thread, turns them into a WritableArray and settles the promise on the main thread. EventBus
 * registration lasts from initialize to onCatalystInstanceDestroy, and each FriendsLoadedEvent
 * received in between is forwarded to JavaScript as a "friendsUpdated" event.
 */
package com.dradatro.android.content.react.modules;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.model.FriendsContentProviderManager;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.friends.model.service.SyncUserIntentService;
import com.dradatro.android.network.base.util.WrappedCall;
import com.dradatro.android.network.base.util.WrappedCall$enqueue$1;
import com.dradatro.android.network.social.RtNetworkSocial;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendsUser;
import com.dradatro.android.network.social.data.domainobject.Friendship;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this value, so JavaScript finds the module under this exact string.
     */
    public static final String TAG = "FriendsModule";

    /**
     * Passed as the code of promise.reject when the id argument is null or empty, letting
     * JavaScript tell a bad friend id from a bad friendship id.
     */
    public static final String ERROR_CODE_INVALID_FRIEND_ID = "100";
    public static final String ERROR_CODE_INVALID_FRIENDSHIP_ID = "200";

    /**
     * Put into every sync intent under the "friendsConfig" extra.
     */
    public FriendsConfiguration friendsConfiguration;

    /**
     * Holds only the most recent getFriends subscription; each call overwrites it, so teardown can
     * dispose only the last one.
     */
    public Disposable getFriendsSubscription;

    public FriendsModule(ReactApplicationContext reactApplicationContext, FriendsConfiguration friendsConfiguration) {
        super(reactApplicationContext);
        this.friendsConfiguration = friendsConfiguration;
    }

    /**
     * Static so it can be called without a module instance; the event goes through the
     * DradatroReactManager singleton's event sender.
     */
    public static void sendEventFriendsUpdated() {
        DradatroReactManager.getInstance().eventSender.sendEvent("friendsUpdated");
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void initialize() {
        // Without this registration onEvent never receives FriendsLoadedEvent; it is undone in
        // onCatalystInstanceDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        EventBus.getDefault().unregister(this);
        // The field stays null until getFriends has run once, and a finished stream is already
        // disposed.
        if (getFriendsSubscription != null && !getFriendsSubscription.isDisposed()) {
            getFriendsSubscription.dispose();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(FriendsLoadedEvent friendsLoadedEvent) {
        sendEventFriendsUpdated();
    }

    @ReactMethod
    public void acceptFriendship(String userToken, String friendshipId, final Promise promise) {
        // TextUtils.isEmpty is true for both null and "", so either rejects at once and no request
        // is made.
        if (TextUtils.isEmpty(friendshipId)) {
            promise.reject(ERROR_CODE_INVALID_FRIENDSHIP_ID, "acceptFriendship error: friendshipId is invalid!");
            return;
        }

        // The request body pairs a user built only from userToken with a friendship carrying the
        // given friendshipId; the other fields are left null.
        FriendsUser friend = new FriendsUser(userToken, null, null, null, null, null, null, null, null, null);
        Friendship friendship = new Friendship(friendshipId, 2, userToken, null, true, null, null);

        Call<Friendship> call = RtNetworkSocial.updateFriendship(userToken, friendshipId, new Friend(friend, friendship));
        Callback<Friendship> callback = new Callback<Friendship>() {
            @Override
            public void onResponse(Call<Friendship> call, Response<Friendship> response) {
                // A non-2xx response rejects without starting a sync.
                if (!response.isSuccessful()) {
                    promise.reject(new IllegalStateException("response is not successful!"));
                    return;
                }

                // The sync service is started before the promise resolves, so by the time
                // JavaScript continues the sync has been launched, though not necessarily
                // finished.
                startSync();
                promise.resolve(null);
            }

            @Override
            public void onFailure(Call<Friendship> call, Throwable throwable) {
                // Network or conversion failures reject with the original throwable.
                promise.reject(throwable);
            }
        };
        // The call is a WrappedCall; the callback is enqueued on the call it wraps.
        WrappedCall wrappedCall = (WrappedCall) call;
        // enqueue returns at once; the promise is settled later from the callback, which the
        // WrappedCall$enqueue$1 adapter hands the response to.
        wrappedCall.call.enqueue(new WrappedCall$enqueue$1(wrappedCall, callback));
    }

    @ReactMethod
    public void deleteFriendship(String userToken, String friendshipId, final Promise promise) {
        // Same empty-id rule as acceptFriendship.
        if (TextUtils.isEmpty(friendshipId)) {
            promise.reject(ERROR_CODE_INVALID_FRIENDSHIP_ID, "deleteFriendship error: friendshipId is invalid!");
            return;
        }

        Call<Friendship> call = RtNetworkSocial.deleteFriendship(userToken, friendshipId);
        Callback<Friendship> callback = new Callback<Friendship>() {
            @Override
            public void onResponse(Call<Friendship> call, Response<Friendship> response) {
                if (!response.isSuccessful()) {
                    promise.reject(new IllegalStateException("response is not successful!"));
                    return;
                }

                startSync();
                promise.resolve(null);
            }

            @Override
            public void onFailure(Call<Friendship> call, Throwable throwable) {
                promise.reject(throwable);
            }
        };
        // Same cast and enqueue as in acceptFriendship.
        WrappedCall wrappedCall = (WrappedCall) call;
        wrappedCall.call.enqueue(new WrappedCall$enqueue$1(wrappedCall, callback));
    }

    @ReactMethod
    public void getFriends(final String userToken, final Promise promise) {
        // Taken on the calling thread so the callable below does not look the context up on the io
        // thread.
        final Context context = getReactApplicationContext();
        // The lookup and conversion run on Schedulers.io and the promise is settled on the main
        // thread; an exception from the callable ends the stream with onError, which goes to
        // promise::reject.
        getFriendsSubscription = Observable.fromCallable(
            () -> {
                List<Friend> friends = new ArrayList<>();
                // The catch rethrows unchanged, so a provider error still reaches promise::reject
                // rather than yielding the empty list.
                try {
                    friends = FriendsContentProviderManager.getInstance(context).getFriends(userToken, 0, true);
                } catch (Exception e) {
                    throw e;
                }

                return friends;
            }
        )
            .map(
                this::friendsListToWritableArray
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                promise::resolve,
                promise::reject
            );
    }

    @ReactMethod
    public void requestFriendship(String userToken, String friendId, final Promise promise) {
        // Rejects with the friend-id code rather than the friendship-id code.
        if (TextUtils.isEmpty(friendId)) {
            promise.reject(ERROR_CODE_INVALID_FRIEND_ID, "requestFriendship error: friendId is invalid!");
            return;
        }

        // The user here is the requested friend, and the friendship has a null id because none
        // exists yet; its id is read from the response below.
        FriendsUser friend = new FriendsUser(friendId, null, null, null, null, null, null, null, null, null);
        Friendship friendship = new Friendship(null, 2, userToken, friendId, true, null, null);

        Call<Friendship> call = RtNetworkSocial.createFriendship(userToken, new Friend(friend, friendship));
        Callback<Friendship> callback = new Callback<Friendship>() {
            @Override
            public void onResponse(Call<Friendship> call, Response<Friendship> response) {
                if (!response.isSuccessful()) {
                    promise.reject(new IllegalStateException("response is not successful!"));
                    return;
                }

                startSync();
                WritableMap writableMap = Arguments.createMap();
                // A successful response with no body still resolves, with "friendshipId" set to
                // "".
                writableMap.putString("friendshipId", response.body() != null ? response.body().getId() : "");
                promise.resolve(writableMap);
            }

            @Override
            public void onFailure(Call<Friendship> call, Throwable throwable) {
                promise.reject(throwable);
            }
        };
        WrappedCall wrappedCall = (WrappedCall) call;
        wrappedCall.call.enqueue(new WrappedCall$enqueue$1(wrappedCall, callback));
    }

    @ReactMethod
    public void startSync() {
        // Also exposed to JavaScript directly, so a sync can be started without a friendship
        // change.
        Intent intent = new Intent(getReactApplicationContext(), SyncUserIntentService.class);
        intent.putExtra("friendsConfig", friendsConfiguration);
        getReactApplicationContext().startService(intent);
    }

    /**
     * Builds one map per friend in list order; the boxed friendship fields are only written when
     * non-null, so JavaScript sees a missing key rather than a value. For example a friendship
     * with status 1 and no createdAt gives friendshipId, friendId and status keys but no createdAt
     * key.
     */
    private WritableArray friendsListToWritableArray(List<Friend> friendList) {
        WritableArray writableArray = Arguments.createArray();
        for (Friend friend1 : friendList) {
            WritableMap writableMap = Arguments.createMap();
            Friendship friendship = friend1.getFriendship();
            if (friendship != null) {
                writableMap.putString("friendshipId", friendship.getId());
                writableMap.putString("friendId", friendship.getFriendId());
                if (friendship.getStatus() != null) {
                    // The null check comes before putInt because unboxing a null status would
                    // throw.
                    writableMap.putInt("status", friendship.getStatus());
                }
                if (friendship.getUpdatedAt() != null) {
                    // Timestamps are written as doubles, the only number type JavaScript has.
                    writableMap.putDouble("updatedAt", friendship.getUpdatedAt());
                }
                if (friendship.getCreatedAt() != null) {
                    writableMap.putDouble("createdAt", friendship.getCreatedAt());
                }
                if (friendship.getInitiator() != null) {
                    writableMap.putBoolean("initiator", friendship.getInitiator());
                }
            }

            FriendsUser friendsUser = friend1.getFriendsUser();
            // Name and avatar keys appear only when a user is attached; a Friend with neither part
            // still adds an empty map.
            if (friendsUser != null) {
                writableMap.putString("friendFirstName", friendsUser.getFirstName());
                writableMap.putString("friendLastName", friendsUser.getLastName());
                writableMap.putString("friendAvatarURL", friendsUser.getAvatarUrl());
            }
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }
}
