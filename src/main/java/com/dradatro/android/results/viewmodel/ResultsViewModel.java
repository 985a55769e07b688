/*
 * Results-specific singleton view model that installs a ResultsSettingsViewModel in its
 * constructor and hands out one shared instance.
 */
package com.dradatro.android.results.viewmodel;

import android.content.Context;

import com.dradatro.android.common.viewmodel.ViewModel;

public class ResultsViewModel extends ViewModel {

    public ResultsViewModel() {
        super();
        settingsViewModel = new ResultsSettingsViewModel();
    }

    public static ResultsViewModel getInstance() {
        // The result of ViewModel.getInstance() is taken first. Only when it is null does the
        // locked, double-checked block create a ResultsViewModel. A non-null instance of another
        // ViewModel type would fail the cast below.
        instance = ViewModel.getInstance();
        if (instance == null) {
            synchronized ((ResultsViewModel.class)) {
                if (instance == null) {
                    instance = new ResultsViewModel();
                }
            }
        }
        return (ResultsViewModel) instance;
    }

    @Override
    public ResultsSettingsViewModel getSettingsViewModel() {
        return (ResultsSettingsViewModel) settingsViewModel;
    }

    @Override
    public void setApplicationContext(final Context context) {
        super.setApplicationContext(context);
    }
}
