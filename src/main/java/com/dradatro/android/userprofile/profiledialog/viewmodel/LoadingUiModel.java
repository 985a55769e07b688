/*
 * Stateless loading-state UI model with no data, shared through INSTANCE.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

public final class LoadingUiModel extends UiModel {
    public static final LoadingUiModel INSTANCE = new LoadingUiModel();

    public LoadingUiModel() {
        super(State.LOADING, null);
    }
}
