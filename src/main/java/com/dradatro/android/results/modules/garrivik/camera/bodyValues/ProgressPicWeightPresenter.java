/*
 * Holds the weight, body-fat percentage and unit choice being edited, reading them from the User
 * in load and writing changes back in save. It serves as callbacks for both dialogs: a pick
 * updates a field and pushes formatted text to the view. A unit change flips imperial and reopens
 * the weight dialog. A value of -1 marks a weight or fat that is cleared or unset.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

import com.dradatro.android.common.ui.fragments.BodyfatDialogFragment;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;
import com.dradatro.android.user.User;

import javax.inject.Inject;

public class ProgressPicWeightPresenter implements ProgressPicWeightFatContract.Presenter, WeightDialogFragment.Callbacks, BodyfatDialogFragment.Callbacks {

    private final User user = User.get();

    private final ProgressPicWeightFatContract.View view;
    /**
     * Snapshot taken in load, so that save writes unitSystem only when the user actually switched
     * units.
     */
    private boolean initialImperial;
    private float weight;
    private float fatPercent;
    private boolean imperial;
    /**
     * True only after onWeightSelected, so save leaves the stored weight alone after a load or a
     * cancel.
     */
    private boolean weightSelected;

    @Inject
    public ProgressPicWeightPresenter(ProgressPicWeightFatContract.View view) {
        this.view = view;
    }

    private void updateFatText() {
        // The label is updated only when the value differs from the user's default body fat;
        // otherwise it keeps its current text.
        if (fatPercent != user.bodyFat.defaultValue.floatValue()) {
            final String text = DradatroBaseFormatter.formatBodyFat(fatPercent, DradatroBaseApplication.getInstance());
            view.setFatText(text);
        }
    }

    private void updateWeightText() {
        final float weightInKg = imperial ? weight : weight*2.2046f;
        view.setWeightText(UnitConverter.formatWeight(DradatroBaseApplication.getInstance(), weightInKg, imperial));
    }

    @Override public void onWeightCancelled() {
        // A cancel clears both the weight and its label, and resets weightSelected so that save
        // skips the weight.
        weight = -1;
        weightSelected = false;
        view.setWeightText("");
    }

    @Override public void onWeightSelected(float selectedWeight) {
        weightSelected = true;
        weight = selectedWeight;
        updateWeightText();
    }

    @Override public void onWeightUnitChanged(float weight) {
        imperial = !imperial;
        this.weight = weight;
        updateWeightText();
        // Reopens the dialog in the new unit, starting from the weight the dialog reported.
        view.showWeightDialogFragment(weight, this, imperial);
    }

    @Override public final float getWeight() {
        return weight;
    }

    @Override public final float getFatPercent() {
        return fatPercent;
    }

    @Override public final void showWeightDialog() {
        // The dialog always starts from the stored user weight, not from a weight picked earlier
        // in this session.
        view.showWeightDialogFragment(user.weight.get().floatValue(), this, imperial);
    }

    @Override public final void clearFat() {
        fatPercent = -1;
        view.setFatText("");
    }

    @Override public final void showFatDialog() {
        // An unset -1 or any value under 3 opens the dialog at 20; a value of 25 opens it at 25.
        view.showFatDialogFragment(fatPercent < 3 ? 20 : fatPercent, this);
    }

    @Override public final void save() {
        if (weightSelected) {
            user.weight.set(weight);
            user.isDefaultWeight.set(false);
        }
        // Only positive values are written, so a -1 from clearFat or from load is never saved.
        if (fatPercent > 0) {
            user.bodyFat.set(fatPercent);
        }
        if (!(initialImperial == imperial)) {
            // 0 means imperial, the same mapping that load reads.
            user.unitSystem.set(imperial ? 0 : 1);
        }
    }

    @Override public final void load() {
        weight = user.weight.get().floatValue();
        fatPercent = user.bodyFat.get().floatValue();
        // Any negative stored value becomes -1, so showFatDialog and save treat it as unset.
        fatPercent = fatPercent < 0 ? -1 : fatPercent;
        imperial = user.unitSystem.get() == 0;
        initialImperial = imperial;
        updateWeightText();
        updateFatText();
    }

    @Override public final void onFatSelected(float fatPercentage) {
        fatPercent = fatPercentage;
        updateFatText();
    }

}
