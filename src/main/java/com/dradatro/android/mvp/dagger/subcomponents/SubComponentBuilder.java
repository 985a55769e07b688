/*
 * Builder for a component: supply a SubModule through the chainable fragmentModule, then call
 * build.
 */
package com.dradatro.android.mvp.dagger.subcomponents;

import com.dradatro.android.mvp.dagger.components.BaseComponent;

public interface SubComponentBuilder<M extends SubModule, C extends BaseComponent> {
    C build();

    SubComponentBuilder<M, C> fragmentModule(M m);
}
