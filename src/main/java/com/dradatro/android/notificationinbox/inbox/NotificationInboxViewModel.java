/*
 * Backs the notification inbox screen. It fetches inbox messages when a connection is available,
 * records tracking events, and publishes results, errors, consent changes, consent acceptance and
 * warnings through separate PublishSubjects. Fetch subscriptions are held in fetchDisposables, and
 * both composites are disposed in onCleared. notificationCount carries the size of the last loaded
 * list into the next load, where it decides whether tracking runs.
 */
package com.dradatro.android.notificationinbox.inbox;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dradatro.android.notificationinbox.internal.InboxModel;
import com.dradatro.android.notificationinbox.internal.InboxModel$getInboxNotifications$1;
import com.dradatro.android.notificationinbox.internal.InboxRepo;
import com.dradatro.android.notificationinbox.internal.InboxRepo$getNotificationInboxStatus$1;
import com.dradatro.android.notificationinbox.model.InboxMessage;
import com.dradatro.android.notificationinbox.model.InboxMessageType;
import com.dradatro.android.notificationinbox.util.InboxTracker;
import com.dradatro.android.notificationsettings.warnings.RtNotificationSettingsWarningsPublisher;
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning;
import com.dradatro.android.notificationsettings.warnings.entities.Warning;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt___ArraysKt;

public final class NotificationInboxViewModel
        extends AndroidViewModel {
    public final InboxModel inboxModel;
    public final InboxTracker inboxTracker;

    /**
     * Not final, unlike the other dependencies, so it can be reassigned after construction.
     */
    public ConnectivityInteractor connectivityInteractor;
    public final RtNotificationSettingsWarningsPublisher warningsPublisher;
    /**
     * PublishSubjects replay nothing: an observer only receives values emitted after it
     * subscribes, so values emitted before a subscription are lost to it.
     */
    public final PublishSubject<List<InboxMessage>> messagesSubject;
    public final PublishSubject<Boolean> consentStatusSubject;
    public final PublishSubject<Unit> errorSubject;
    public final PublishSubject<Unit> consentAcceptedSubject;
    public final PublishSubject<UIWarning> warningSubject;

    public final CompositeDisposable disposables;
    public final CompositeDisposable fetchDisposables;

    /**
     * Size of the last list delivered by a load. It is 0 until the first success, and the next
     * tracked load reads it before it is overwritten.
     */
    public int notificationCount;

    /**
     * Set by the consent-status consumer after its first value, so that only later values reach
     * consentStatusSubject.
     */
    public boolean hasEmitted;

    public NotificationInboxViewModel(Application application,
                                      InboxModel inboxModel,
                                      InboxTracker inboxTracker,
                                      ConnectivityInteractor connectivityInteractor,
                                      UserRepo userRepo) {
        super(application);

        this.inboxModel = inboxModel;
        this.inboxTracker = inboxTracker;
        this.connectivityInteractor = connectivityInteractor;
        // The warnings publisher shares the inbox model's marketingConsentHelper.
        this.warningsPublisher = new RtNotificationSettingsWarningsPublisher(application, inboxModel.marketingConsentHelper, userRepo);

        messagesSubject = PublishSubject.create();
        consentStatusSubject = PublishSubject.create();
        errorSubject = PublishSubject.create();
        warningSubject = PublishSubject.create();
        consentAcceptedSubject = PublishSubject.create();
        disposables = new CompositeDisposable();
        fetchDisposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // After dispose, a CompositeDisposable disposes anything added later, so a load started
        // after clearing delivers no results.
        disposables.dispose();
        fetchDisposables.dispose();
    }

    public final boolean hasInternetConnection() {
        return connectivityInteractor.isInternetConnectionAvailable();
    }

    /**
     * Returns false without starting anything when offline. True means a fetch was started, not
     * that it succeeded; results and errors arrive later through messagesSubject and errorSubject.
     */
    public final boolean loadNotifications(boolean track) {
        if (!hasInternetConnection()) {
            return false;
        } else {
            fetchDisposables.a();
            InboxRepo inboxRepo = inboxModel.inboxRepo;
            InboxRepo$getNotificationInboxStatus$1 statusSource = new InboxRepo$getNotificationInboxStatus$1<>(inboxRepo);
            fetchDisposables.add(
                    new SingleCreate<>(statusSource)
                            .j(new InboxModel$getInboxNotifications$1<>(inboxModel))
                            .o(Schedulers.io())
                            .subscribe(
                                    new Consumer() {
                                        @Override
                                        public void accept(Object value) {
                                            List result = (List) value;
                                            if (track) {
                                                // Read before notificationCount is overwritten
                                                // below, so it holds the previous load's size. After
                                                // a load of 3, a tracked load of 5 runs the loop
                                                // with 3; a first tracked load, with count 0, skips
                                                // tracking.
                                                int previousCount = notificationCount;
                                                if (previousCount > 0) {
                                                    // tracks the messages that were already shown before this reload
                                                    for (Object item : ArraysKt___ArraysKt.f(result, previousCount)) {
                                                        InboxMessage message = (InboxMessage) item;
                                                        InboxMessageType type = message.type;
                                                        // Each tracked item sends one
                                                        // received.notification_inbox_item event, tagged
                                                        // with its type's trackingName under
                                                        // ui_notification_category.
                                                        inboxTracker.tracker.trackAdjustUsageInteractionEvent(inboxTracker.context,
                                                                "received.notification_inbox_item",
                                                                inboxTracker.trackingSource("notification_inbox"),
                                                                Collections.singletonMap("ui_notification_category", type.trackingName));
                                                    }
                                                }
                                            }
                                            // The list is published before the count is stored,
                                            // and both steps happen whether or not tracking ran.
                                            messagesSubject.onNext(result);
                                            notificationCount = result.size();
                                        }
                                    },
                                    new Consumer() {
                                        @Override
                                        public void accept(Object throwable) {
                                            // The throwable is discarded, so subscribers only
                                            // learn that the load failed, and notificationCount
                                            // keeps its previous value.
                                            errorSubject.onNext(Unit.INSTANCE);
                                        }
                                    }
                            )
            );
            return true;
        }
    }

    /**
     * Sends one interaction.permission event whose map holds ui_action as accept or decline,
     * ui_type from the tracker for this warning, and ui_source as inbox.
     */
    public final void trackPermissionInteraction(final Warning warning, final boolean accept) {
        Application application = getApplication();
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>("ui_action", accept ? "accept" : "decline");
        pairs[1] = new Pair<>("ui_type", inboxTracker.warningType(warning));
        pairs[2] = new Pair<>("ui_source", "inbox");
        Map map = ArraysKt___ArraysKt.z(pairs);
        inboxTracker.tracker.trackAdjustUsageInteractionEvent(application, "interaction.permission",
                inboxTracker.trackingSource(".notification_inbox"), map);
    }
}
