/*
 * Background worker that copies the friendships of the user given by userRepo from
 * RtNetworkSocialReactive into the local users and friendships store, then posts a sticky
 * FriendsLoadedEvent. Once friendsNextFullSync has passed, it wipes the store, fetches everything
 * and schedules the next full sync a week later. Otherwise it fetches only changes since
 * friendsUpdatedAt. While the server reports more data, syncFriendships calls itself for the next
 * page, and storeFriendships advances friendsUpdatedAt between pages. Any exception ends the run
 * with a failure event.
 */
package com.dradatro.android.friends.model.service;

import android.util.Log;

import androidx.annotation.IntRange;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.backgroundexecutor.Worker;
import com.dradatro.android.friends.model.FriendsContentProviderManager;
import com.dradatro.android.friends.model.FriendsContentProviderManager$1;
import com.dradatro.android.friends.model.FriendsContentProviderManager$2;
import com.dradatro.android.friends.model.FriendsContentProviderManager$4;
import com.dradatro.android.friends.model.Settings;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.network.social.RtNetworkSocialReactive;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.network.social.data.domainobject.FriendshipResult;
import com.dradatro.android.network.social.data.friendship.FriendshipFilter;
import com.dradatro.android.network.social.data.friendship.FriendshipPage;
import com.dradatro.android.user2.UserRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;


public class SyncUserIntentService extends Worker {

    /**
     * Shared by every request of a run; its size is the syncListSize given to the constructor.
     */
    public FriendshipPage friendshipPage;

    public final UserRepo userRepo;

    /**
     * syncListSize must be at least 1 and becomes the page size for each friendships request.
     */
    public SyncUserIntentService(@IntRange(from = 1) int syncListSize, UserRepo userRepo) {
        super("SyncUserIntentService");
        this.friendshipPage = new FriendshipPage();
        this.friendshipPage.setSize(syncListSize);
        this.userRepo = userRepo;
    }

    /**
     * Builds the event from two queries run against the local store for the current user. Each
     * query is executed before its result is read, and the results fill friendsCount and
     * openRequestsCount. Posting it sticky keeps the event for subscribers that register later.
     */
    public final void postLoadedEvent(boolean success) {
        RtApplication app = RtApplication.getInstance();
        String userGuid = userRepo.userId.invoke().toString();

        FriendsLoadedEvent event = new FriendsLoadedEvent();
        FriendsContentProviderManager friendsManager = FriendsContentProviderManager.getInstance(app);
        FriendsContentProviderManager$4 friendsCountQuery = new FriendsContentProviderManager$4(friendsManager, userGuid);
        friendsCountQuery.execute();
        event.friendsCount = friendsCountQuery.getResult().intValue();
        FriendsContentProviderManager requestsManager = FriendsContentProviderManager.getInstance(app);
        FriendsContentProviderManager$2 requestsCountQuery = new FriendsContentProviderManager$2(requestsManager, userGuid);
        requestsCountQuery.execute();
        event.openRequestsCount = requestsCountQuery.getResult().intValue();
        event.success = success;
        EventBus.getDefault().postSticky(event);
    }

    public final void syncFriendships() {
        try {
            RtApplication app = RtApplication.getInstance();


            long nextFullSync = Settings.getInstance(app).preferences.getLong("friendsNextFullSync", 0L);
            long updatedAt;

            // A full sync is due once the stored next-full-sync time is no longer in the future;
            // 0, the default and the value set on schema upgrade, always triggers one.
            if (nextFullSync > System.currentTimeMillis()) {
                updatedAt = Settings.getInstance(app).preferences.getLong("friendsUpdatedAt", 0L);
            } else {
                updatedAt = 0;
                // The interval is 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, one week, which still
                // fits in an int before it is widened to long.
                Settings.getInstance(app).setFriendsNextFullSync(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7));
                // the store is wiped below, so later incremental syncs must start from zero
                Settings.getInstance(app).setFriendsUpdatedAt(0L);

                // a full sync starts from an empty local store
                FriendsContentProviderManager manager = FriendsContentProviderManager.getInstance(app);
                manager.contentResolver.delete(UsersFacade.CONTENT_URI_USERS, null, null);
                manager.contentResolver.delete(UsersFacade.CONTENT_URI_FRIENDSHIPS, null, null);
            }

            FriendshipFilter filter = new FriendshipFilter();
            // Incremental runs pass the stored timestamp here; a full run passes 0.
            filter.setUpdatedSince(updatedAt);

            String userGuid = userRepo.userId.invoke().toString();

            // A failed request throws here and ends in the catch block, which posts a failure
            // event.
            FriendshipResult result =
                    RtNetworkSocialReactive.getFriendships(userGuid, filter, friendshipPage, null).blockingGet();

            storeFriendships(result);

            filter.setUpdatedSince(result.getLastUpdatedAt());

            // Each further page is a recursive call that reads the settings again. nextFullSync
            // now lies in the future, so that call continues incrementally from the timestamp
            // storeFriendships just saved. An error in a nested call is caught and reported there,
            // so the outer call posts nothing more.
            if (result.getMoreDataAvailable()) {
                syncFriendships();
            } else {
                // finished
                postLoadedEvent(true);
            }
        } catch (Exception e) {
            Log.e("SyncUserIntentService", "ERROR receiving data", e);
            postLoadedEvent(false);
        }
    }

    public final void storeFriendships(FriendshipResult result) {
        List<Friend> friends = new ArrayList<>();
        List<Friend> requestsInbox = new ArrayList<>();

        for (Friend f : result.getFriends()) {
            // Statuses 16 and 8 are filed as incoming requests, and every other status counts as a
            // friend; both lists go to the store in a single call.
            if (f.getFriendship().getStatus().intValue() == 16 || f.getFriendship().getStatus().intValue() == 8) {
                requestsInbox.add(f);
            } else {
                friends.add(f);
            }
        }

        RtApplication app = RtApplication.getInstance();
        FriendsContentProviderManager manager = FriendsContentProviderManager.getInstance(app);
        new FriendsContentProviderManager$1(manager, requestsInbox, friends).execute();

        // A null lastUpdatedAt leaves the previous timestamp in place; otherwise the new one is
        // saved only after the store call has run.
        if (result.getLastUpdatedAt() != null) {
            Settings.getInstance(app).setFriendsUpdatedAt(result.getLastUpdatedAt());
        }
    }

    /**
     * Worker entry point; a run is one syncFriendships call chain.
     */
    @Override
    public void execute() {
        syncFriendships();
    }
}
