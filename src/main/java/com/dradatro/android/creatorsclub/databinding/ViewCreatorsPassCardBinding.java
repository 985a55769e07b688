/*
 * View binding for the creators pass card. It holds the root view and title text view, and getRoot
 * returns the root.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewCreatorsPassCardBinding implements ViewBinding {
    public final View rootView;
    public final TextView title;

    public ViewCreatorsPassCardBinding(View view, ImageView imageView, TextView textView) {
        this.rootView = view;
        this.title = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
