/*
 * Defines how the share dialog and its presenter talk: the presenter reads the picture id from the
 * view, asks it to build the weight and body-fat switches, and dismisses it once a share has
 * started.
 */
package com.dradatro.android.results.modules.garrivik.share;

import android.support.annotation.StringRes;

import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.util.binding.SettingObservable;

public interface GarriVikShareContract {

    /**
     * setupSwitches loads the pictures that shareGarriVik uses, so sharing before setup does
     * nothing.
     */
    interface Presenter {
        void setupSwitches(boolean isSinglePic);
        void shareGarriVik(ShareApp shareApp, boolean shareWeight, boolean shareBodyFat);
    }

    interface View {
        long getProgressPicId();
        void dismiss();
        /**
         * The presenter passes body-fat values through weightDiffKg too, with isForWeight false. A
         * null value means there is nothing to share for that switch.
         */
        void setupSwitch(Float weightDiffKg, boolean isEnabled, @StringRes int textLabelRes, @StringRes int alternativeTextLabelRes, SettingObservable<Boolean> switchBinding, boolean isForWeight);
    }
}
