@file:JvmName("ViewBindingDelegatesKt")

package com.dradatro.android.kotlinfunctions

import android.app.Activity
import android.view.LayoutInflater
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

/**
 * The same for an Activity: val binding by viewBinding(ActivityMainBinding::inflate). The binding is
 * inflated with the activity's layout inflater on first use (the activity sets its root as content).
 */
fun <T : ViewBinding> Activity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) { bindingInflater(layoutInflater) }
