/*
 * Voice feedback settings that read language info from VoiceFeedbackContentProviderManager and
 * then check each entry with ResultsUtils.isLanguageAvailable. A failed check sets the entry's
 * isAvailable to false, while a passing check leaves the flag as the manager returned it, so these
 * methods never turn availability on. Each call asks the manager afresh, using the application
 * context taken from the view model singleton.
 */
package com.dradatro.android.results.viewmodel;

import android.content.Context;

import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.common.viewmodel.VoiceFeedbackLanguageInfo;
import com.dradatro.android.common.viewmodel.VoiceFeedbackSettings;
import com.dradatro.android.results.contentProvider.voicefeedback.VoiceFeedbackContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

public class ResultsVoiceFeedbackSettings extends VoiceFeedbackSettings {

    private static final long serialVersionUID = 3347369796087488269L;

    /**
     * Left empty, so nothing is prepared ahead; each lookup below goes straight to the content
     * provider manager.
     */
    @Override
    public void init(final Context context) {

    }

    @Override
    public VoiceFeedbackLanguageInfo getLanguageInfo(final Integer languageId) {
        VoiceFeedbackLanguageInfo languageInfo = VoiceFeedbackContentProviderManager.getInstance(
            ResultsViewModel.getInstance().getApplicationContext()).getLanguageInfo(languageId);
        // The null check covers an id the manager cannot resolve, in which case null is passed
        // back to the caller unchanged.
        if (languageInfo != null
            && !ResultsUtils.isLanguageAvailable(ViewModel.getInstance().getApplicationContext(), languageInfo)) {
            languageInfo.isAvailable.set(false);
        }
        return languageInfo;
    }

    @Override
    public List<VoiceFeedbackLanguageInfo> getLanguageInfos() {
        List<VoiceFeedbackLanguageInfo> languageInfos = VoiceFeedbackContentProviderManager.getInstance(
            ViewModel.getInstance().getApplicationContext()).getLanguageInfos();
        // The flag is lowered on the objects in the returned list itself, so the caller sees the
        // adjusted values.
        for (VoiceFeedbackLanguageInfo languageInfo : languageInfos) {
            if (!ResultsUtils.isLanguageAvailable(ViewModel.getInstance().getApplicationContext(), languageInfo)) {
                languageInfo.isAvailable.set(false);
            }
        }

        return languageInfos;
    }

    public VoiceFeedbackLanguageInfo getLanguageInfo(final String key) {
        return getLanguageInfo(key, 0);
    }

    @Override
    public VoiceFeedbackLanguageInfo getLanguageInfo(final String key, int version) {
        VoiceFeedbackLanguageInfo languageInfo = VoiceFeedbackContentProviderManager.getInstance(
            ResultsViewModel.getInstance().getApplicationContext()).getLanguageInfo(key);
        if (languageInfo != null
            && !ResultsUtils.isLanguageAvailable(ViewModel.getInstance().getApplicationContext(), languageInfo)) {
            languageInfo.isAvailable.set(false);
        }
        return languageInfo;
    }
}
