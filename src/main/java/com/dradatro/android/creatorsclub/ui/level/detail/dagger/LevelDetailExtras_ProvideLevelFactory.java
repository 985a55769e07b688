/*
 * Supplies the Level for the detail screen by passing the fragment from its provider to the
 * module's extractLevel, so the result is null when the fragment has no arguments or no
 * "arg_extras" entry.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.dagger;

import com.dradatro.android.creatorsclub.ui.level.data.Level;
import com.dradatro.android.creatorsclub.ui.level.detail.view.LevelDetailFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelDetailExtras_ProvideLevelFactory implements Factory<Level> {
    public final Provider<LevelDetailFragment> fragmentProvider;
    public final LevelDetailExtras module;

    public LevelDetailExtras_ProvideLevelFactory(LevelDetailExtras levelDetailExtras, Provider<LevelDetailFragment> provider) {
        this.module = levelDetailExtras;
        this.fragmentProvider = provider;
    }

    @Override // javax.inject.Provider
    public Level get() {
        return this.module.extractLevel(this.fragmentProvider.get());
    }
}
