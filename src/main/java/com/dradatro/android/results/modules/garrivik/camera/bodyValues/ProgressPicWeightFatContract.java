/*
 * Splits the weight and fat screen into two roles. View renders text and opens dialogs. Presenter
 * holds the values, loads and saves them and reacts to clicks. BodyWeightFatView implements View
 * and ProgressPicWeightPresenter implements Presenter.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import com.dradatro.android.common.ui.fragments.BodyfatDialogFragment;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;

public class ProgressPicWeightFatContract {

    public interface View {

        void setFatText(String value);

        void setWeightText(String value);

        /**
         * The float is used as the fat dialog's starting value; the presenter passes 20 whenever
         * its percentage is below 3.
         */
        void showFatDialogFragment(float max, BodyfatDialogFragment.Callbacks callbacks);

        void showWeightDialogFragment(float weight, WeightDialogFragment.Callbacks callbacks, boolean isUserUsingImperialUnitSystem);

    }

    public interface Presenter  {

        float getWeight();

        float getFatPercent();

        void load();

        void save();

        void showWeightDialog();

        void showFatDialog();

    }
}
