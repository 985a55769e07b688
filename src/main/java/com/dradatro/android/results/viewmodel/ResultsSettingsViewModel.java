/*
 * Settings view model that swaps in the Results-specific app and general settings after the base
 * constructor runs, and narrows each getter's return type to the Results subclass.
 */
package com.dradatro.android.results.viewmodel;

import com.dradatro.android.common.viewmodel.SettingsViewModel;

public class ResultsSettingsViewModel extends SettingsViewModel {

    public static final String KEY_OPEN_DRADATRO_FITNESS_VIDEO = "openDradatroFitnessVideo";
    public static final String KEY_ENABLE_WARMUP = "enable_warmup";


    public ResultsSettingsViewModel() {
        super();
        // These are assigned after super(), so they replace whatever the base constructor set. The
        // casts in the getters below rely on these exact types.
        appSettings = new ResultsAppSettings();
        generalSettings = new ResultsGeneralSettings();
    }

    @Override
    public ResultsAppSettings getAppSettings() {
        return (ResultsAppSettings) appSettings;
    }

    @Override
    public ResultsGeneralSettings getGeneralSettings() {
        return (ResultsGeneralSettings) generalSettings;
    }

    @Override
    public ResultsVoiceFeedbackSettings getVoiceFeedbackSettings() {
        // Created on the first call rather than in the constructor.
        if (voiceFeedbackSettings == null) {
            voiceFeedbackSettings = new ResultsVoiceFeedbackSettings();
        }
        return (ResultsVoiceFeedbackSettings) voiceFeedbackSettings;
    }

}
