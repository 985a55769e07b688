/*
 * Declares a data binding for a layout with a header TextView and a bindable header string whose
 * setter a subclass must implement.
 */
package com.dradatro.android.challenges.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAboutHeaderBinding extends ViewDataBinding {

    @Bindable
    public String mHeaderText;
    @NonNull
    public final TextView headerTextView;

    /**
     * Stores only the header text view; the start and end guideline arguments are not kept as
     * fields.
     */
    public ItemAboutHeaderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount, androidx.constraintlayout.widget.Guideline end, androidx.constraintlayout.widget.Guideline start, android.widget.TextView headerTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTextView = headerTextView;
    }

    public abstract void setHeaderText(@Nullable String headerText);

}
