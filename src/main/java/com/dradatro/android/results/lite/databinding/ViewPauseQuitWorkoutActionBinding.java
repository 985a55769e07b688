/*
 * Abstract data binding for the pause or quit workout action layout, exposing its ActionMenuView
 * as a final field set once by the constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPauseQuitWorkoutActionBinding extends ViewDataBinding {
    @NonNull
    public final ActionMenuView actionMenuView;

    /**
     * The generated subclass passes 0 as localFieldCount because the layout observes no fields.
     */
    public ViewPauseQuitWorkoutActionBinding(Object bindingComponent, View view, int localFieldCount, ActionMenuView actionMenuView) {
        super(bindingComponent, view, localFieldCount);
        this.actionMenuView = actionMenuView;
    }
}
