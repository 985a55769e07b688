package com.dradatro.android.databinding

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import com.dradatro.android.results.lite.R

/**
 * Holds a binding of type T, null until assigned; the layout defaults to the translucent status
 * bar layout.
 */
class SetContentView<T : ViewDataBinding>(@LayoutRes val layoutId: Int = R.layout.activity_translucent_statusbar) {
    var binding: T? = null
}
