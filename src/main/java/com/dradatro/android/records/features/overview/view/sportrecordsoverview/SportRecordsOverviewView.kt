/*
 * Custom ConstraintLayout that inflates its binding directly into itself and exposes both the
 * binding and a Groupie adapter. This lets an item such as SportRecordsOverviewItem fill the
 * adapter and attach it to the grid during bind.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dradatro.android.records.databinding.ViewSportRecordsOverviewBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder

class SportRecordsOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding: ViewSportRecordsOverviewBinding =
        ViewSportRecordsOverviewBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter: GroupAdapter<*> = GroupAdapter<GroupieViewHolder<ViewBinding>>()
}
