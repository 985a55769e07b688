/*
 * Prebuilt EventBus subscriber index. The static block registers FriendOverviewInteractorImpl with
 * one main-thread method that receives FriendsLoadedEvent. getSubscriberInfo looks classes up in
 * that map, so EventBus need not scan them by reflection.
 */
package com.dradatro.android.friends;

import com.dradatro.android.friends.model.FriendOverviewInteractorImpl;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class FriendsEventBusIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        HashMap<Class<?>, SubscriberInfo> hashMap = new HashMap<>();


        // The true flag makes EventBus also check superclasses. The method name and event type
        // must match the subscriber's real method.
        SimpleSubscriberInfo
                info=new SimpleSubscriberInfo(FriendOverviewInteractorImpl.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", FriendsLoadedEvent.class, ThreadMode.MAIN),
        });
        hashMap.put(info.getSubscriberClass(),info);

        SUBSCRIBER_INDEX = hashMap;
    }

    @Override
    public  SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Classes not in the map yield null, so EventBus falls back to other indexes or
        // reflection.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
