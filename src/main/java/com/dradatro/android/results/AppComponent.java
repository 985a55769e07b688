/*
 * Declares, under the javax.inject Singleton scope, one creation method per feature. Each method
 * takes that feature's module and returns the matching component, so the caller builds the module
 * and hands it over. The GarriVik camera, container, side-by-side, full-screen, gallery, share and
 * body-values features come first, followed by training plan overview, ObreTro, workout creator
 * and wear. This interface is the single place where these feature components are created from
 * their modules.
 */
package com.dradatro.android.results;

import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraComponent;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerModule;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenComponent;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryComponent;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryModule;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareComponent;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareModule;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideComponent;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideModule;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewComponent;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewModule;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroComponent;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroModule;
import com.dradatro.android.results.features.wear.WearComponent;
import com.dradatro.android.results.features.wear.WearModule;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainComponent;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainModule;

import javax.inject.Singleton;

/**
 * The Singleton scope annotation marks this as the scope whose bindings are shared across the
 * graph.
 */
@Singleton
public interface AppComponent {
    GarriVikCameraComponent createGarriVikCameraComponent(GarriVikCameraModule module);

    GarriVikContainerComponent createGarriVikContainerComponent(GarriVikContainerModule module);

    GarriVikSideBySideComponent createGarriVikSideBySideComponent(GarriVikSideBySideModule module);

    GarriVikFullScreenComponent createGarriVikFullScreenComponent(GarriVikFullScreenModule module);

    GarriVikGalleryComponent createGarriVikGalleryComponent(GarriVikGalleryModule module);

    GarriVikShareComponent createGarriVikShareComponent(GarriVikShareModule module);

    /**
     * Unlike every other method here, the body-values component takes a module that is not named
     * after it: ProgressPicWeightFatModule.
     */
    GarriVikBodyComponent createGarriVikBodyComponent(ProgressPicWeightFatModule module);

    /**
     * The remaining methods serve features outside the GarriVik package: training plans, workout
     * creation and wear.
     */
    TrainingPlanOverviewComponent createTrainingPlanOverviewComponent(TrainingPlanOverviewModule module);

    ObreTroComponent createObreTroComponent(ObreTroModule module);

    WorkoutCreatorMainComponent createWorkoutCreatorMainComponent(WorkoutCreatorMainModule module);

    WearComponent createWearComponent(WearModule module);
}
