package com.dradatro.android.databinding

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.reflect.KProperty

import com.dradatro.android.results.lite.R

/**
 * Holds a binding of type T, null until assigned; the layout defaults to the translucent status
 * bar layout.
 */
class SetContentView<T : ViewDataBinding>(@LayoutRes val layoutId: Int = R.layout.activity_translucent_statusbar) {
    var binding: T? = null

    /** The activity's binding: on first read the layout is set as the activity's content view. */
    operator fun getValue(activity: Activity, property: KProperty<*>): T =
        binding ?: DataBindingUtil.setContentView<T>(activity, layoutId).also { binding = it }
}
