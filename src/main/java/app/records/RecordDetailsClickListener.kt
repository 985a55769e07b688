/*
 * Handles record details clicks: action 0 opens sharing or tracking; other actions request the
 * activity details of the record's session.
 */
package app.records

import android.view.View
import com.dradatro.android.records.features.detailview.view.RecordDetailsActivity
import com.dradatro.android.records.features.detailview.viewmodel.ActionUiEvent

class RecordDetailsClickListener
(val activity: RecordDetailsActivity, val action: Int)
	: View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> activity.viewModel.openSharingOrActivityTracking()
			else -> {
				val viewModel = activity.viewModel
				val recordInfo = viewModel!!.recordInfo
				var record =
					if (null == recordInfo!!.record) null else recordInfo.record!!.session?.id
				// A missing record or session yields null, so nothing is emitted.
				if (null != record)
					viewModel.events.tryEmit(ActionUiEvent.OpenActivityDetails(record))
			}
		}
	}
}
