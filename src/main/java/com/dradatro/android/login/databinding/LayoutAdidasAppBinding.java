/*
 * Binds a small layout with two ConstraintLayout Group helpers and two icons. It has no inflate:
 * the caller supplies an already inflated root to bind. bind checks the required children in order
 * and throws a NullPointerException naming the first missing id. The public constructor stores its
 * arguments without checks.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class LayoutAdidasAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A Group helper: setting its visibility applies to every view it references, so a whole set
     * toggles in one call.
     */
    @NonNull
    public final Group adidasAppViewGroup;

    @NonNull
    public final ImageView adidasIcon;

    @NonNull
    public final Group confirmedAppViewGroup;

    @NonNull
    public final ImageView confirmedIcon;

    /**
     * Public and unchecked; bind is the path that verifies each view exists. The two Groups and
     * the two ImageViews alternate, so passing them in the wrong order compiles silently.
     */
    public LayoutAdidasAppBinding(@NonNull ConstraintLayout rootView, @NonNull Group adidasAppViewGroup,
                                   @NonNull ImageView adidasIcon, @NonNull Group confirmedAppViewGroup,
                                   @NonNull ImageView confirmedIcon) {
        this.rootView = rootView;
        this.adidasAppViewGroup = adidasAppViewGroup;
        this.adidasIcon = adidasIcon;
        this.confirmedAppViewGroup = confirmedAppViewGroup;
        this.confirmedIcon = confirmedIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdidasAppBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error can name the view that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw; later lookups do not run.
        missingId: {
            id = R.id.adidasAppViewGroup;
            Group adidasAppViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (adidasAppViewGroup == null) {
                break missingId;
            }

            id = R.id.adidasIcon;
            ImageView adidasIcon = ViewBindings.findChildViewById(rootView, id);
            if (adidasIcon == null) {
                break missingId;
            }

            id = R.id.adidasName;
            TextView adidasName = ViewBindings.findChildViewById(rootView, id);
            if (adidasName == null) {
                break missingId;
            }

            id = R.id.confirmedAppViewGroup;
            Group confirmedAppViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (confirmedAppViewGroup == null) {
                break missingId;
            }

            id = R.id.confirmedIcon;
            ImageView confirmedIcon = ViewBindings.findChildViewById(rootView, id);
            if (confirmedIcon == null) {
                break missingId;
            }

            id = R.id.confirmedName;
            TextView confirmedName = ViewBindings.findChildViewById(rootView, id);
            if (confirmedName == null) {
                break missingId;
            }

            // Runs only after every lookup above succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new LayoutAdidasAppBinding((ConstraintLayout) rootView, adidasAppViewGroup, adidasIcon,
                    confirmedAppViewGroup, confirmedIcon);
        }
        // Converts the failed id back to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
