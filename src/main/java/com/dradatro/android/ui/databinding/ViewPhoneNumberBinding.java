package com.dradatro.android.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public abstract class ViewPhoneNumberBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView label;
    public final RtTextInputLayout phoneInput;
    public final TextView errorText;

    /**
     * Passes 0 to the base constructor. The four views are stored in the order given: icon, label,
     * input layout, error text.
     */
    public ViewPhoneNumberBinding(Object obj, View view,
                                  ImageView imageView,
                                  TextView textView,
                                  RtTextInputLayout rtTextInputLayout,
                                  TextView textView2
    ) {
        super(0, view, obj);
        icon = imageView;
        label = textView;
        phoneInput = rtTextInputLayout;
        errorText = textView2;
    }
}
