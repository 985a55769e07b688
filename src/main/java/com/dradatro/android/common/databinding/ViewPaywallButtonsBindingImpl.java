/*
 * Concrete binding for the paywall buttons layout. The public constructor uses mapBindings to
 * collect the 13 tagged views under the roots. The private constructor passes them to the parent,
 * clears their tags and registers this binding on each root. The layout has no variables, so
 * dirtyFlags only records whether a rebind is pending.
 */
package com.dradatro.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.android.databinding.library.R;
import com.dradatro.android.ui.annotationview.AnnotationView;
import com.dradatro.android.ui.components.button.RtButton;

public class ViewPaywallButtonsBindingImpl extends ViewPaywallButtonsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray includedViews = null;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending before its first run.
     */
    private long dirtyFlags = -1;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With nothing bound, running the bindings only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public ViewPaywallButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 13 is the size of the bindings array that mapBindings fills. The null tables mean no
        // views come from included layouts.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 13, includedLayouts, includedViews));
    }

    private ViewPaywallButtonsBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Array indices follow the layout's binding tags, not the parameter order. For example,
        // index 12 is the text view and index 0 is the primary button.
        super(bindingComponent, roots[0], (TextView) bindings[12], (RtButton) bindings[0], (RtButton) bindings[2], (RtButton) bindings[4], (AnnotationView) bindings[7], (Space) bindings[6], (AnnotationView) bindings[9], (Space) bindings[8], (Space) bindings[1], (Space) bindings[3], (Space) bindings[10], (Space) bindings[11], (Guideline) bindings[5]);
        // Clears the tags mapBindings used to find these views, freeing each view's tag for other
        // uses.
        this.textView.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.primaryAnnotation.setTag(null);
        this.leftSpace.setTag(null);
        this.secondaryAnnotation.setTag(null);
        this.rightSpace.setTag(null);
        this.topSpace.setTag(null);
        this.bottomSpace.setTag(null);
        this.centerSpace.setTag(null);
        this.startSpace.setTag(null);
        this.guideline.setTag(null);
        for (View view : roots) {
            // Lets DataBindingUtil.getBinding find this binding from any root view.
            view.setTag(R.id.dataBinding, this);
        }
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
