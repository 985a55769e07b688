/*
 * Holds two tag views for an item layout; getRoot returns firstTagView, so the first tag view is
 * the root and secondTagView is just a held reference.
 */
package com.dradatro.android.activitydetails.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.activitydetails.modules.tags.view.ActivityDetailsTagView;

public final class ItemUadTagBinding implements ViewBinding {

    public final ActivityDetailsTagView firstTagView;

    public final ActivityDetailsTagView secondTagView;

    public ItemUadTagBinding(ActivityDetailsTagView firstTagView, ActivityDetailsTagView secondTagView) {
        this.firstTagView = firstTagView;
        this.secondTagView = secondTagView;
    }

    @Override
    public final View getRoot() {
        return this.firstTagView;
    }
}
