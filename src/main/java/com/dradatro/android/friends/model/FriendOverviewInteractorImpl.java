/*
 * Friend overview interactor tied to the default EventBus: it receives FriendsLoadedEvent on the
 * main thread through onEventMainThread, and destroy unregisters it so that no further events
 * reach it.
 */
package com.dradatro.android.friends.model;

import android.util.Log;

import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.network.social.data.domainobject.Friend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendOverviewInteractorImpl extends BaseFriendsInteractorImpl implements FriendOverviewInteractor {

    private static final String TAG = "FriendOverview";

    protected FriendOverviewInteractorImpl() {
        super(null, null, null, null);
    }

    @Override
    public void load() {
        throw null;
    }

    @Override
    public List<Friend> getFriends() {
        return null;
    }

    @Override
    public List<Friend> getFriendOffers() {
        return null;
    }

    @Override
    public boolean hasFriends() {
        throw null;
    }

    @Override
    public boolean hasFriendOffers() {
        throw null;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the Android main thread whatever thread
     * posted the event; the event's success flag picks the branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FriendsLoadedEvent loadEvent) {
        if (loadEvent.success) {
            Log.d(TAG, "Loading from DB ...");
            throw null;
        } else {
            throw null;
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
