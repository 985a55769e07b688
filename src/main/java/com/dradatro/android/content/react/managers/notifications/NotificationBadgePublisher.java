/*
 * Holds the UserRepo given at construction; no other state or behavior is defined here.
 */
package com.dradatro.android.content.react.managers.notifications;

import com.dradatro.android.user2.UserRepo;

public final class NotificationBadgePublisher {

    public final UserRepo userRepo;

    public NotificationBadgePublisher(UserRepo userRepo) {
        this.userRepo = userRepo;
    }

}
