/*
 * View binding whose layout root is a ComposeView. inflate always attaches the new root to the
 * given group and stores that same view in both fields.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.crm.R;

public final class ViewProfileCardComposeWrapperBinding implements ViewBinding {

    public final ComposeView composeView;

    public final ComposeView wrapperComposeView;

    public ViewProfileCardComposeWrapperBinding(ComposeView composeView, ComposeView wrapperComposeView) {
        this.composeView = composeView;
        this.wrapperComposeView = wrapperComposeView;
    }

    public static ViewProfileCardComposeWrapperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates without attaching so the group supplies layout params, then adds the root
        // explicitly on the next line.
        View viewInflate = layoutInflater.inflate(R.layout.view_profile_card_compose_wrapper, viewGroup, false);
        viewGroup.addView(viewInflate);
        // The null check runs after addView, so it only guards the cast and the constructor call.
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        ComposeView rootComposeView = (ComposeView) viewInflate;
        return new ViewProfileCardComposeWrapperBinding(rootComposeView, rootComposeView);
    }

    @Override
    public final View getRoot() {
        return this.composeView;
    }
}
