package com.dradatro.android.common;

import com.dradatro.android.common.ui.activities.base.BehaviourEvent;
import com.dradatro.android.common.ui.activities.base.DradatroBehaviourLifeCycleHelper;
import com.dradatro.android.gold.data.GoldMetaData;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.events.GoldSkusChangedEvent;
import com.dradatro.android.gold.events.GoldStateChangedEvent;
import com.dradatro.android.gold.fragments.GoldBaseFragment;
import com.dradatro.android.gold.fragments.GoldBenefitListFragment;
import com.dradatro.android.gold.fragments.GoldFragment;
import com.dradatro.android.gold.fragments.GoldOverviewFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus index for this module: lets EventBus find subscriber methods without reflection. Lookup
 * is by the exact subscriber class, so each class that registers needs its own entry.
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

        // The trailing 0 and true are priority 0 and sticky: on registering, the fragment also
        // gets the last posted GoldMetaData.
        putIndex(new SimpleSubscriberInfo(GoldFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GoldMetaData.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(GoldBenefitListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GoldMetaData.class, ThreadMode.MAIN, 0, true),
        }));

        // GoldStateChangedEvent is delivered only when posted after registration; the other three
        // events are sticky and are replayed on registering.
        putIndex(new SimpleSubscriberInfo(GoldBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GoldStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GoldPurchasedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", GoldPurchaseVerificationDoneEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", GoldSkusChangedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // EventBus posts SubscriberExceptionEvent when a subscriber method throws.
        putIndex(new SimpleSubscriberInfo(AppStartHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SubscriberExceptionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GoldOverviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GoldMetaData.class, ThreadMode.MAIN, 0, true),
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
