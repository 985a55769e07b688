package com.dradatro.android.common;

import com.dradatro.android.common.ui.activities.base.BehaviourEvent;
import com.dradatro.android.common.ui.activities.base.DradatroBehaviourLifeCycleHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus index for this module: lets EventBus find subscriber methods without reflection. Lookup
 * is by the exact subscriber class, so each class that registers needs its own entry. As the index
 * processor writes it from the @Subscribe methods of the sources (the gold fragments of the older
 * index, GoldBaseFragment, GoldBenefitListFragment, GoldOverviewFragment, are not in the tree, and
 * GoldFragment has no subscriber method).
 */
public class CommonEventBusIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // The true flag tells EventBus to keep checking the superclasses of the subscriber for
        // more subscriber methods.
        putIndex(new SimpleSubscriberInfo(DradatroBehaviourLifeCycleHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BehaviourEvent.class, ThreadMode.MAIN),
        }));

        // EventBus posts SubscriberExceptionEvent when a subscriber method throws.
        putIndex(new SimpleSubscriberInfo(AppStartHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SubscriberExceptionEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A later call for the same subscriber class replaces its earlier entry.
     */
    public static void putIndex(SimpleSubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for classes with no entry.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }

}
