/*
 * Data binding holder for the welcome modal. It exposes the text views, continue button and
 * toolbar as final fields, plus a bindable mMale flag that subclasses turn into view state through
 * setMale.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class ModalWelcomeScreenBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final RtButton continueButton;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Boxed, so it can be null, and each reader decides what null means.
     */
    @Bindable
    public Boolean mMale;

    /**
     * Only stores the given views; the parent ViewDataBinding receives the binding component, root
     * and local field count.
     */
    public ModalWelcomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView firstText, TextView secondText,
                                        TextView thirdText, RtButton continueButton,
                                        TextView headerText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.continueButton = continueButton;
        this.headerText = headerText;
        this.toolbar = toolbar;
    }

    /**
     * ModalWelcomeScreenBindingImpl stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setMale(@Nullable Boolean male);
}
