/*
 * Factory that returns the shared User singleton through get(), as long as it holds a module
 * instance.
 */
package com.dradatro.android.user.dagger;

import com.dradatro.android.user.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserFactory implements Factory {
    public final UserModule module;

    public UserModule_ProvideUserFactory(UserModule userModule) {
        this.module = userModule;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        if (userModule != null) {
            User userInstance = User.getInstance();
            Preconditions.checkNotNull(userInstance, "Cannot return null from a non-@Nullable @Provides method");
            return userInstance;
        }
        // With a null module, throw null ends get() with a NullPointerException.
        throw null;
    }
}
