/*
 * Applies a ViewState (CTA text, enabled flag, elevation switch and page index) to a
 * call-to-action button, the card that holds it and a view pager. setViewState stores the state
 * and sets flag value 1 in dirtyFlags, l sets it to 2, and k reports whether any flag is set. f
 * takes and clears the flags under the lock and, when value 1 or 2 was present, writes text,
 * enabled state, card elevation and current page to the views. Only flag access is synchronized;
 * the view writes in f happen outside the lock.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;

import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionnaireActivityKt$setCurrentPage$1;
import com.dradatro.android.results.features.fitnesstest.questions.ViewState;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;

public class ActivityFitnessTestQuestionBindingImpl extends ActivityFitnessTestQuestionBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;
    public final ConstraintLayout constraintLayout;

    static {
        // Maps one layout view id to slot 4 of the array built by mapBindings, which the
        // constructor casts to NoTouchFrameLayout.
        viewIds.put(2131428992, 4);
    }

    public ActivityFitnessTestQuestionBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    private ActivityFitnessTestQuestionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 0 is the ConstraintLayout root and slots 1 to 3 hold the pager, card and button.
        // The superclass is given 0 observed fields.
        super(bindingComponent, view, 0, (NoTouchFrameLayout) objects[4], (RtButton) objects[3], (CardView) objects[2], (DradatroViewPager) objects[1]);

        this.dirtyFlags = -1L;
        constraintLayout = (ConstraintLayout) objects[0];
        // Clears the tags mapBindings used to locate these views, then stores this binding as the
        // root's dataBinding tag.
        constraintLayout.setTag((Object) null);
        ctaButton.setTag((Object) null);
        ctaCard.setTag((Object) null);
        viewPager.setTag((Object) null);
        view.setTag(R$id.dataBinding, this);
        // l leaves dirtyFlags at 2, so the first f applies the views even if setViewState is never
        // called.
        l();
    }

    @Override
    public void f() {
        long j;
        // Reads and resets the flags in one locked step, so a setViewState arriving while the
        // views update sets a new bit for the next pass rather than being cleared.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String state = null;
        boolean z = false;
        boolean showElevation = false;
        int c = 0;
        float f = 0.0f;
        ViewState viewState = this.viewState;

        // Tests flag values 1 and 2, e.g. after construction j is 2 and after setViewState it
        // contains 1; either way the views are written.
        long j2 = j & 3;
        if (j2 != 0) {
            // A null state keeps the defaults: button disabled with null text, elevation 0 and
            // page 0.
            if (viewState != null) {
                state = viewState.ctaText;
                z = viewState.ctaEnabled;
                c = viewState.currentPage;
                showElevation = viewState.showCtaElevation;
            }

            if (j2 != 0) {
                if (showElevation) {
                    j |= 8L;
                } else {
                    j |= 4L;
                }
            }

            if (showElevation) {
                // The card gets the dimension resource only when showCtaElevation is set;
                // otherwise it gets 0.
                f = ctaCard.getResources().getDimension(R.dimen.questionnaire_button_elevation);
            }
        }

        if ((j & 3L) != 0) {
            ctaButton.setEnabled(z);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(ctaButton, state);
            ctaCard.setCardElevation(f);
            DradatroViewPager pager = viewPager;
            // Moves the pager only when the page differs, so re-applying the same state leaves it
            // alone. notifyPageChanges is false and settingPageProgrammatically is true only while
            // the page-setting function runs. They are restored only if it returns normally.
            if (pager.getCurrentItem() != c) {
                FitnessTestQuestionnaireActivityKt$setCurrentPage$1 setPage = new FitnessTestQuestionnaireActivityKt$setCurrentPage$1(c);
                pager.notifyPageChanges = false;
                pager.settingPageProgrammatically = true;
                setPage.invoke(pager);
                pager.notifyPageChanges = true;
                pager.settingPageProgrammatically = false;
            }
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
            dirtyFlags = 2;
        }
        t();
    }

    @Override
    public boolean q(int i, Object object, int index) {
        return false;
    }

    @Override
    public void setViewState(ViewState viewState) {
        // Stores the state first, then sets flag value 1, which the next f handles like the
        // initial value 2.
        this.viewState = viewState;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        c(27);
        t();
    }
}
