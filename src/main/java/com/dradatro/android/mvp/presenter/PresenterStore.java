/*
 * Exposes one shared instance; the private constructor prevents any other instances.
 */
package com.dradatro.android.mvp.presenter;

public final class PresenterStore {
    public static final PresenterStore INSTANCE = new PresenterStore();

    private PresenterStore() {
    }
}
