/*
 * Factory that hands out the shared AbilityUtil singleton through get(), provided it was built
 * with a module instance.
 */
package com.dradatro.android.user.dagger;

import com.dradatro.android.user.model.AbilityUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAbilityUtilFactory implements Factory {
    public final UserModule module;

    public UserModule_ProvideAbilityUtilFactory(UserModule userModule) {
        this.module = userModule;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        if (userModule != null) {
            AbilityUtil abilityUtilInstance = AbilityUtil.getInstance();
            Preconditions.checkNotNull(abilityUtilInstance, "Cannot return null from a non-@Nullable @Provides method");
            return abilityUtilInstance;
        }
        // throw null raises a NullPointerException, so a factory built with a null module fails on
        // every get().
        throw null;
    }
}
