@file:JvmName("ViewBindingDelegatesKt")

package com.dradatro.android.kotlinfunctions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A [ReadOnlyProperty] delegate, that manages the view binding class
 *
 * To use it from your Fragment, use the pattern
 * val binding: NewDigitalProductBinding by viewBinding(NewDigitalProductBinding::bind)
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
