/*
 * Data binding class for the paywall buttons layout. It exposes the layout's three buttons, two
 * annotation views, text view, spacers and guideline as final fields, so callers can reach them
 * without findViewById. The concrete subclass locates the views and passes them to the protected
 * constructor. The static inflate method creates the layout through DataBindingUtil and returns
 * the typed binding.
 */
package com.dradatro.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.ui.annotationview.AnnotationView;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class ViewPaywallButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final Space centerSpace;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Space leftSpace;
    @NonNull
    public final RtButton primaryButton;
    @NonNull
    public final AnnotationView primaryAnnotation;
    @NonNull
    public final RtButton secondaryButton;
    @NonNull
    public final AnnotationView secondaryAnnotation;
    @NonNull
    public final Space rightSpace;
    @NonNull
    public final Space startSpace;
    @NonNull
    public final RtButton tertiaryButton;
    @NonNull
    public final TextView textView;
    @NonNull
    public final Space topSpace;

    /**
     * The parameter order differs from the field order, and subclasses must pass views in this
     * order. The 0 given to super tells ViewDataBinding that the layout observes no data fields.
     */
    protected ViewPaywallButtonsBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, RtButton primaryButton, RtButton secondaryButton, RtButton tertiaryButton, AnnotationView primaryAnnotation, Space leftSpace, AnnotationView secondaryAnnotation, Space rightSpace, Space topSpace, Space bottomSpace, Space centerSpace, Space startSpace, Guideline guideline) {
        super(dataBindingComponent, view, 0);
        this.textView = textView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.primaryAnnotation = primaryAnnotation;
        this.leftSpace = leftSpace;
        this.secondaryAnnotation = secondaryAnnotation;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.centerSpace = centerSpace;
        this.startSpace = startSpace;
        this.guideline = guideline;
    }

    @NonNull
    public static ViewPaywallButtonsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Always attaches the inflated layout to viewGroup and uses the default binding component.
        // The cast holds because DataBindingUtil returns the binding class made for this layout.
        return (ViewPaywallButtonsBinding) DataBindingUtil.inflate(layoutInflater, R.layout.view_paywall_buttons, viewGroup, true, DataBindingUtil.sDefaultComponent);
    }
}
