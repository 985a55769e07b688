/*
 * Gives EventBus a prebuilt table of subscriber methods, so it can look them up by class instead
 * of scanning them. The static block runs once at class load and registers a single subscriber,
 * DummyFriendsModule, whose only method is onEvent taking Object. The true flag tells EventBus to
 * check superclasses as well. getSubscriberInfo then only reads that shared map and returns null
 * for any class that is not in it.
 */
package com.dradatro.android.content;

import com.dradatro.android.content.react.modules.DummyFriendsModule;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class ContentEventBusIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {

        SubscriberInfo info;

        info = new SimpleSubscriberInfo(DummyFriendsModule.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        });
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
