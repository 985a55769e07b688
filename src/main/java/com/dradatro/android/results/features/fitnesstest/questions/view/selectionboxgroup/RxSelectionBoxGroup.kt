/*
 * Exposes a selection box group's checked changes as an Int InitialValueObservable, through a
 * factory that Java can call statically.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.selectionboxgroup

import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable

object RxSelectionBoxGroup {

    @JvmStatic
    @CheckResult
    fun checkedChanges(group: SelectionBoxGroup): InitialValueObservable<Int> {
        return SelectionBoxGroupCheckedChangeObservable(group)
    }
}
