/*
 * Declares the app-wide Dagger injector for ResultsApplication. A Builder receives the Application
 * and then builds the component. The component exposes the training remote config and creates
 * child components for the training plan overview and for the body-values camera feature.
 */
package com.dradatro.android.results.di;

import android.app.Application;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanComponent;
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<ResultsApplication> {

    public interface Builder {
        AppComponent build();

        Builder withApplication(Application application);
    }

    TrainingRemoteConfig getRemoteConfig();

    TrainingPlanComponent buildTrainingPlanOverviewComponent();

    /**
     * The caller passes in the ProgressPicWeightFatModule instance, so each child component built
     * here uses the module it was given.
     */
    GarriVikBodyComponent buildGarriVikBodyComponent(ProgressPicWeightFatModule modalModule);
}
