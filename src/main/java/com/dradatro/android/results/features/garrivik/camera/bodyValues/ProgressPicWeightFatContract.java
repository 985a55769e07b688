/*
 * Pairs a view and a presenter interface for editing weight and body fat values: the presenter
 * reacts to clicks, inflation and saving, while the view opens the matching picker dialogs and
 * shows the formatted text.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

import com.dradatro.android.common.ui.fragments.BodyfatDialogFragment;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;

public class ProgressPicWeightFatContract
{
    public interface View
    {
        void showFatDialogFragment(float bodyfatLevel, BodyfatDialogFragment.Callbacks callbacks);
        void showWeightDialogFragment(float weight, WeightDialogFragment.Callbacks callbacks, boolean showGoal);
        void setWeightText(String weight);
        void setFatText(String fat);
    }

    public interface Presenter
    {
        void onFatClicked();
        void onWeightClicked();
        float getWeight();
        float getBodyFat();
        void finishedInflation();
        void saveUserData();
    }
}
