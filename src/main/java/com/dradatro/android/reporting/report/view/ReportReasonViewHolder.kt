/*
 * Binds one reason row: its label, a selection indicator that is removed from layout when
 * unselected, and a click that reports this row's reason.
 */
package com.dradatro.android.reporting.report.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.reporting.databinding.ListItemReportReasonBinding
import com.dradatro.android.reporting.report.model.ReportReason

class ReportReasonViewHolder(val binding: ListItemReportReasonBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setData(issue: ReportReason, selected: Boolean, click: (reportReason: ReportReason) -> Unit) {
        binding.issueLabel.setText(issue.stringRes)
        binding.issueSelection.visibility = if (selected) View.VISIBLE else View.GONE
        // The listener is replaced on each bind, so a recycled row reports its current reason.
        binding.root.setOnClickListener { click(issue) }
    }

}
