/*
 * A precomputed subscriber index for greenrobot EventBus. The static block records, for each
 * subscriber class, which methods receive which event types and on which thread, so the bus can
 * look these up instead of scanning classes by reflection. getSubscriberInfo only reads the shared
 * map that is filled once at class load, and a class without an entry yields null. Most entries
 * use priority 0 with sticky delivery, and all of them deliver on the main thread.
 */
package com.dradatro.android.common;

import com.dradatro.android.common.fragments.SharingFragment;
import com.dradatro.android.common.sharing.events.PredefinedSharingTextLoadedEvent;
import com.dradatro.android.common.sharing.events.SharingContentUpdateEvent;
import com.dradatro.android.common.sharing.events.SharingFailedEvent;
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
import java.util.Map;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and filled in the static block below.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFO_MAP = new HashMap();

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // A null result tells the bus that this index has no entry, so it finds the class's
        // subscriber methods another way.
        SubscriberInfo subscriberInfo = (SubscriberInfo) SUBSCRIBER_INFO_MAP.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }

    static {
        // The true argument makes the bus also look at superclasses for subscriber methods.
        // GoldStateChangedEvent uses the three-argument form, so it is not sticky, while the other
        // three events are sticky.
        SubscriberInfo goldBaseFragmentInfo = new SimpleSubscriberInfo(GoldBaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", GoldStateChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", GoldPurchasedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", GoldPurchaseVerificationDoneEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", GoldSkusChangedEvent.class, ThreadMode.MAIN, 0, true)
        });
        // Each listed method name must match a real method on the subscriber, or registration
        // fails at runtime when the bus resolves it.
        SUBSCRIBER_INFO_MAP.put(goldBaseFragmentInfo.getSubscriberClass(), goldBaseFragmentInfo);

        // The three-argument form gives priority 0 and no sticky delivery, so BehaviourEvent
        // arrives only when it is posted after the helper registers.
        SubscriberInfo lifeCycleHelperInfo = new SimpleSubscriberInfo(DradatroBehaviourLifeCycleHelper.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", BehaviourEvent.class, ThreadMode.MAIN)
        });
        SUBSCRIBER_INFO_MAP.put(lifeCycleHelperInfo.getSubscriberClass(), lifeCycleHelperInfo);

        // With sticky delivery, a newly registered SharingFragment at once receives the last
        // posted event of each of these three types.
        SubscriberInfo sharingFragmentInfo = new SimpleSubscriberInfo(SharingFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", SharingFailedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", PredefinedSharingTextLoadedEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", SharingContentUpdateEvent.class, ThreadMode.MAIN, 0, true)
        });
        SUBSCRIBER_INFO_MAP.put(sharingFragmentInfo.getSubscriberClass(), sharingFragmentInfo);

        // GoldFragment, GoldBenefitListFragment and GoldOverviewFragment each subscribe to sticky
        // GoldMetaData through their own separate entry.
        SubscriberInfo goldFragmentInfo = new SimpleSubscriberInfo(GoldFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", GoldMetaData.class, ThreadMode.MAIN, 0, true)
        });
        SUBSCRIBER_INFO_MAP.put(goldFragmentInfo.getSubscriberClass(), goldFragmentInfo);

        // The bus posts SubscriberExceptionEvent when a subscriber throws, and AppStartHandler
        // receives it on the main thread.
        SubscriberInfo appStartHandlerInfo = new SimpleSubscriberInfo(AppStartHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", SubscriberExceptionEvent.class, ThreadMode.MAIN)
        });
        SUBSCRIBER_INFO_MAP.put(appStartHandlerInfo.getSubscriberClass(), appStartHandlerInfo);

        SubscriberInfo benefitListFragmentInfo = new SimpleSubscriberInfo(GoldBenefitListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", GoldMetaData.class, ThreadMode.MAIN, 0, true)
        });
        SUBSCRIBER_INFO_MAP.put(benefitListFragmentInfo.getSubscriberClass(), benefitListFragmentInfo);

        SubscriberInfo overviewFragmentInfo = new SimpleSubscriberInfo(GoldOverviewFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", GoldMetaData.class, ThreadMode.MAIN, 0, true)
        });
        SUBSCRIBER_INFO_MAP.put(overviewFragmentInfo.getSubscriberClass(), overviewFragmentInfo);
    }
}
