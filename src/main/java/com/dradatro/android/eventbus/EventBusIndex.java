/*
 * Precomputed subscriber index for greenrobot EventBus: a static map from each subscriber class to
 * the handler methods EventBus should invoke, each with its event type, thread mode, priority and
 * sticky flag. The static block fills the map once at class load through putIndex, and EventBus
 * queries it through getSubscriberInfo instead of scanning the class by reflection. Every entry
 * passes true as shouldCheckSuperclass, so EventBus also consults the index for superclasses.
 * Handler names are plain strings, so renaming a handler without updating its entry breaks its
 * registration.
 */
package com.dradatro.android.eventbus;

import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.results.features.history.HistoryDetailFragment;
import com.dradatro.android.results.features.history.HistoryListFragment;
import com.dradatro.android.results.features.main.MainScreenInteractor;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerPresenter;
import com.dradatro.android.results.features.garrivik.events.GarriVikGalleryItemChangedEvent;
import com.dradatro.android.results.features.garrivik.events.GarriVikUpdatedEvent;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryPresenter;
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment;
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment;
import com.dradatro.android.results.features.workout.events.TrainingDoneEvent;
import com.dradatro.android.results.features.workout.events.WorkoutAdditionalInfoChangedEvent;
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent;
import com.dradatro.android.results.features.workout.events.WorkoutWasTooFastEvent;
import com.dradatro.android.results.features.workout.WorkoutDetailFragment;
import com.dradatro.android.results.mainscreen.ChangeTabEvent;
import com.dradatro.android.results.purchase.PurchaseFragment;
import com.dradatro.android.results.sync.events.SyncFinishedEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Sticky: on registration the presenter immediately receives the last sticky
        // GarriVikUpdatedEvent posted, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(GarriVikContainerPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GarriVikUpdatedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Four handlers for the nested selection event types; only the standalone-workout one is
        // moved to the main thread, the others run on the posting thread, and all are sticky.
        putIndex(new SimpleSubscriberInfo(WorkoutDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTrainingDaySelectedEvent", WorkoutSelectedEvent.TrainingDaySelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onStandaloneWorkoutEvent", WorkoutSelectedEvent.StandaloneWorkoutSelectedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onWorkoutCreatorEvent", WorkoutSelectedEvent.CreatorWorkoutSelectedEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onCustomWorkoutEvent", WorkoutSelectedEvent.CustomWorkoutSelectedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The two-argument form means POSTING, priority 0 and not sticky, so unlike
        // HistoryDetailFragment this subscriber sees only events posted while it is registered.
        putIndex(new SimpleSubscriberInfo(SharingNavigatorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WorkoutAdditionalInfoChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(HistoryDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WorkoutAdditionalInfoChangedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Both handlers share the name onEvent and are told apart by event type.
        putIndex(new SimpleSubscriberInfo(StandaloneWorkoutsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WorkoutWasTooFastEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", TrainingDoneEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The three-argument form keeps priority 0 and no sticky delivery.
        putIndex(new SimpleSubscriberInfo(HistoryListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SyncFinishedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PurchaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GoldPurchasedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GoldPurchaseVerificationDoneEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainScreenInteractor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeTabEvent", ChangeTabEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(GarriVikGalleryPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GarriVikGalleryItemChangedEvent.class, ThreadMode.POSTING, 0, true),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class replaces the first.
     */
    public static void putIndex(SimpleSubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null for an unlisted class; EventBus then falls back to finding that class's handlers by
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
