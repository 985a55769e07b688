/*
 * Turns the generated bind call into a plain function value, so that viewBinding can take it as
 * this fragment's binder.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.view.View
import com.dradatro.android.results.lite.databinding.FragmentTimeBasedItemBinding

internal object TimeBasedItemBinder : (View) -> FragmentTimeBasedItemBinding {
    override fun invoke(view: View): FragmentTimeBasedItemBinding {
        return FragmentTimeBasedItemBinding.bind(view)
    }
}
