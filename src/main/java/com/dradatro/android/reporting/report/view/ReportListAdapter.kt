/*
 * Shows the report reasons as a single-choice list. Each row's click stores the chosen reason,
 * tells every registered listener and rebinds all rows so only the matching one shows as selected.
 */
package com.dradatro.android.reporting.report.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.reporting.databinding.ListItemReportReasonBinding
import com.dradatro.android.reporting.report.model.ReportReason

internal class ReportListAdapter(private val reasons: Array<ReportReason>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedReason: ReportReason? = null
    /**
     * Listeners are called in the order they were added, each with the newly selected reason.
     */
    val listeners = mutableListOf<(ReportReason?) -> Unit>()

    override fun getItemCount(): Int {
        return reasons.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = reasons[position]
        holder as ReportReasonViewHolder
        // Selection is compared with equals, so duplicate reasons in the array would both show as
        // selected.
        holder.setData(current, selectedReason == current) { reportReason ->
            selectedReason = reportReason
            listeners.forEach {
                it(selectedReason)
            }
            // A full rebind is used because the previously selected row's position is not stored.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReportReasonViewHolder(ListItemReportReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
