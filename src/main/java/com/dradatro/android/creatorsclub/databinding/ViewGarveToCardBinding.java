package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a plain root View and the pass TextView, both stored as given.
 */
public final class ViewGarveToCardBinding implements ViewBinding {

    public final View rootView;

    public final TextView passTextView;

    public ViewGarveToCardBinding(View rootView, TextView passTextView) {
        this.rootView = rootView;
        this.passTextView = passTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
