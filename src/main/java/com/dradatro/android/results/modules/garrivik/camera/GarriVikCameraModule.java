/*
 * Dagger module that supplies the camera screen's contract bindings: the activity passed in is
 * handed out as the View, and the injectable presenter and interactor classes are bound to their
 * Presenter and Interactor interfaces.
 */
package com.dradatro.android.results.modules.garrivik.camera;

import dagger.Module;
import dagger.Provides;

@Module
public class GarriVikCameraModule {

    GarriVikCameraContract.View view;

    public GarriVikCameraModule(GarriVikCameraActivity view) {
        this.view = view;
    }

    @Provides
    public GarriVikCameraContract.View provideView() {
        return view;
    }

    @Provides
    public static GarriVikCameraContract.Presenter providePresenter(GarriVikCameraPresenter presenter) {
        return presenter;
    }

    @Provides
    public static GarriVikCameraContract.Interactor provideInteractor(GarriVikCameraInteractor interactor) {
        return interactor;
    }

}
