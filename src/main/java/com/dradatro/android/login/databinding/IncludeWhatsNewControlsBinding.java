/*
 * Holds final references to the views of the what's-new controls layout: a got-it button and a
 * container holding left and right buttons. It declares no variables and registers no observable
 * fields, so its only job is typed access to these views.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class IncludeWhatsNewControlsBinding extends ViewDataBinding {

    @NonNull
    public final RtButton gotItButton;

    @NonNull
    public final RtButton leftButton;

    @NonNull
    public final LinearLayout leftRightButtonContainer;

    @NonNull
    public final RtButton rightButton;

    /**
     * Arguments follow field order rather than slot order; the subclass supplies the matching
     * views.
     */
    protected IncludeWhatsNewControlsBinding(DataBindingComponent bindingComponent, View root, RtButton gotItButton, RtButton leftButton, LinearLayout leftRightButtonContainer, RtButton rightButton) {
        super(bindingComponent, root, 0);
        this.gotItButton = gotItButton;
        this.leftButton = leftButton;
        this.leftRightButtonContainer = leftRightButtonContainer;
        this.rightButton = rightButton;
    }

}
