/*
 * Gives each sync the context, the UserRepo from the service locator and the user id. The user id
 * is read once, at construction, so it must be a non-null Long, and later user changes are not
 * picked up.
 */
package com.dradatro.android.results.sync.base;

import android.content.Context;

import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

public abstract class BaseSync extends BaseState {
    public final Context context;
    public final UserRepo userRepo;
    public final long userId;

    public BaseSync(Context context) {
        this.context = context;
        UserRepo userRepo = UserServiceLocator.getUserRepo3();
        this.userRepo = userRepo;
        this.userId = ((Long) userRepo.userId.invoke()).longValue();
    }
}
