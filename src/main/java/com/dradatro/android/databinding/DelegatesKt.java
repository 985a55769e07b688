/*
 * Creates a SetContentView delegate for the given layout resource id, typed to a data-binding
 * class.
 */
package com.dradatro.android.databinding;

import androidx.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;

public final class DelegatesKt {
    public static final <T extends ViewDataBinding> SetContentView<T> contentView(@LayoutRes int i) {
        return new SetContentView<>(i);
    }

}
