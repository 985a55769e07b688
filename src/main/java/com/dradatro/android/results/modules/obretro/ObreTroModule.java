/*
 * Creates the interactor directly from a resolver; its constructor supplies the application
 * instance itself.
 */
package com.dradatro.android.results.modules.obretro;

import com.squareup.sqlbrite.BriteContentResolver;

public final class ObreTroModule
{
    static ObreTroInteractor provideInteractor(final BriteContentResolver briteContentResolver) {
        return new ObreTroInteractor(briteContentResolver);
    }
}
