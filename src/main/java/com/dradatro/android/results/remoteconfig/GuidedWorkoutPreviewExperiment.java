/*
 * Declares a Firebase A/B experiment by passing three fixed strings, the second empty, to
 * FirebaseABExperiment, and exposes one shared instance alongside the public constructor.
 */
package com.dradatro.android.results.remoteconfig;

import com.dradatro.android.remoteconfig.firebase.FirebaseABExperiment;

public final class GuidedWorkoutPreviewExperiment
        extends FirebaseABExperiment {

    public static final GuidedWorkoutPreviewExperiment instance = new GuidedWorkoutPreviewExperiment();


    public GuidedWorkoutPreviewExperiment() {
        super("guided_workout_preview_experiment_variant", "", "guided_workout_preview");
    }
}
