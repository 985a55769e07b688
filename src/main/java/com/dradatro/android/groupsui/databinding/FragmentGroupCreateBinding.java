/*
 * Holds an image view and three input fields, stored as name, description and seeMoreLink. The
 * constructor stores each given view in a final field and registers zero observable fields with
 * the base binding.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.inputfield.RtInputField;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public abstract class FragmentGroupCreateBinding extends ViewDataBinding {

    public final LoadingImageView image;

    public final RtInputField description;

    public final RtInputField name;

    public final RtInputField seeMoreLink;

    public FragmentGroupCreateBinding(Object bindingComponent, View root, LoadingImageView image, RtInputField description, RtInputField name, RtInputField seeMoreLink) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.description = description;
        this.name = name;
        this.seeMoreLink = seeMoreLink;
    }
}
