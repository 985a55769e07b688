/*
 * Applies an ObreTroViewModel.ViewState to a call-to-action card and button: card elevation,
 * button enabled state and a button label formatted from the training week. setViewState sets flag
 * value 1 in dirtyFlags, l sets it to 2, and k tests for any flag. f clears the flags under the
 * lock and rewrites all three view properties when value 1 or 2 was present.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;

import com.google.android.material.R;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroViewModel;
import com.dradatro.android.ui.components.button.RtButton;

public class ActivityObreTroBindingImpl extends ActivityObreTroBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final ConstraintLayout constraintLayout;

    static {
        viewIds = new SparseIntArray();
        // The container id fills slot 3 of the mapBindings array, which is passed on as a
        // FrameLayout.
        viewIds.put(R.id.container, 3);
    }

    public ActivityObreTroBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private ActivityObreTroBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 0 is the ConstraintLayout root, slot 1 the card and slot 2 the button. The
        // superclass is given 0 observed fields.
        super(bindingComponent, view, 0, (FrameLayout) objects[3], (CardView) objects[1], (RtButton) objects[2]);


        this.dirtyFlags = -1L;
        constraintLayout = (ConstraintLayout) objects[0];
        constraintLayout.setTag(null);
        ctaCard.setTag(null);
        ctaButton.setTag(null);
        view.setTag(R$id.dataBinding, this);
        l();
    }

    @Override
    public void f() {
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }

        boolean ctaEnabled = false;
        boolean z = false;
        int e = 0;
        float f = 0.0f;
        String string = null;
        ObreTroViewModel.ViewState viewState = this.viewState;

        if ((j & 3L) != 0) {
            // With a null state the week is 0, the button is disabled and the elevation is 0, but
            // a label is still formatted.
            if (viewState != null) {
                z = viewState.showCtaElevation;
                ctaEnabled = viewState.ctaEnabled;
                e = viewState.trainingWeek;
            }

            if ((j & 3L) != 0) {
                if (z) {
                    j |= 8L;
                } else {
                    j |= 4L;
                }
            }

            if (z) {
                f = ctaCard.getResources()
                        .getDimension(com.dradatro.android.results.lite.R.dimen.questionnaire_button_elevation);
            }

            // The label is the start_week_button string formatted with trainingWeek as its only
            // argument, and it is rebuilt on every pass that sees flag 1 or 2.
            string = ctaButton.getResources()
                    .getString(com.dradatro.android.results.lite.R.string.start_week_button, e);
        }

        if ((j & 3L) != 0) {
            ctaCard.setCardElevation(f);
            ctaButton.setEnabled(ctaEnabled);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(ctaButton, string);
        }
    }

    @Override
    public boolean k() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void l() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        t();
    }

    @Override
    public boolean q(int i, Object object, int obj) {
        return false;
    }

    @Override
    public void setViewState(ObreTroViewModel.ViewState viewState) {
        // Stores the state, then sets flag value 1 so the next f rebuilds the label, enabled state
        // and elevation from it.
        this.viewState = viewState;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        c(27);
        t();
    }
}
