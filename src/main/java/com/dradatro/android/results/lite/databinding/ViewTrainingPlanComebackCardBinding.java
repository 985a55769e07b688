/*
 * Binds a ConstraintLayout card with an AppCompatImageView and two RtButtons for primary and
 * secondary actions. bind looks them up in order inside a labeled block. The first null lookup
 * breaks out of the block to a shared throw, and only a full set reaches the return.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of view_training_plan_comeback_card: the close image and the two actions.
 */
public final class ViewTrainingPlanComebackCardBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RtButton primaryAction;

    @NonNull
    public final RtButton secondaryAction;

    @NonNull
    public final ConstraintLayout rootView;

    public ViewTrainingPlanComebackCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image, @NonNull RtButton primaryAction, @NonNull RtButton secondaryAction) {
        this.rootView = rootView;
        this.image = image;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewTrainingPlanComebackCardBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so its last assigned value survives the break
        // and names the missing view. For example, if image is found but primary_action is
        // missing, id stays at R.id.primary_action.
        int id;
        missingId: {
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.primary_action;
            RtButton primaryAction = ViewBindings.findChildViewById(rootView, id);
            if (primaryAction == null) {
                break missingId;
            }

            id = R.id.secondary_action;
            RtButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAction == null) {
                break missingId;
            }

            // The return leaves the method from inside the block, so the code after the block runs
            // only after a break.
            return new ViewTrainingPlanComebackCardBinding((ConstraintLayout) rootView, image, primaryAction, secondaryAction);
        }
        // getResourceName converts the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
