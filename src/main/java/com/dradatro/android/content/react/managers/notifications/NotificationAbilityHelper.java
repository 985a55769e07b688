/*
 * Tracks whether the current user's abilities include CAN_SEE_NOTIFICATION_INBOX and tells React
 * Native through ContentModule only when that answer changes. When the React app becomes active,
 * it reads the abilities once and then subscribes to their flow, converted to an Rx observable, so
 * each new list runs through the same check. When the app becomes inactive, it disposes that
 * subscription. The canSeeInbox flag is the state shared between the first read and all later
 * updates.
 */
package com.dradatro.android.content.react.managers.notifications;

import com.dradatro.android.constants.Ability;
import com.dradatro.android.content.react.OnReactApplicationStateChanged;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.user2.accessor.UserProperty;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;

import java.util.List;

/**
 * Helper class for Notification and ability related features
 */
public final class NotificationAbilityHelper implements OnReactApplicationStateChanged {

    /**
     * Starts false, so a first list without the inbox ability emits nothing, while one containing
     * it emits true.
     */
    public boolean canSeeInbox;
    public Disposable subscription;

    /**
     * Check if the list of ability contains the can see inbox
     */
    public final void updateCanSeeInbox(List<? extends Ability> abilities) {
        final boolean flag = abilities.contains(Ability.CAN_SEE_NOTIFICATION_INBOX);
        // Emits only on change. For example, with the flag false, a list holding the ability sets
        // it true and emits; the same list again returns early.
        if (this.canSeeInbox == flag) {
            return;
        } else {
            this.canSeeInbox = flag;
            ContentModule.Companion.emitAbilityChanged("canSeeNotificationInbox", flag);
        }
    }

    @Override
    public void onReactApplicationStateChanged(boolean active) {
        // If the app is not active, unregister from observing the ability
        if (!active) {
            if (this.subscription != null) {
                // The disposed subscription stays in the field until the next activation replaces
                // it.
                subscription.dispose();
            }
            return;
        }

        // If the app gets active -> start collecting the abilities
        final UserProperty property = UserServiceLocator.getUserRepo().abilities;
        // Reading the current list first sets canSeeInbox before subscribing, so later emissions
        // of an unchanged list send no event.
        this.updateCanSeeInbox((List<Ability>) property.invoke());

        this.subscription = RxConvertKt.asObservable(property.asFlow(), EmptyCoroutineContext.INSTANCE)
                                         .subscribe(
                        new Consumer<List<? extends Ability>>() {
                            @Override
                            public void accept(List<? extends Ability> it) {
                                updateCanSeeInbox(it);
                            }
                        }
                );
    }

}
