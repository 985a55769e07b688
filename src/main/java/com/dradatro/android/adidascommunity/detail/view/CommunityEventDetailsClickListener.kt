/*
 * Turns a click into one view-model call chosen by the action code fixed at construction, so one
 * listener class can serve several buttons. Code 1 instead builds a ListPopupWindow anchored to
 * the leave chevron with a single leave entry, sizes and offsets it, and hands item clicks to a
 * DismissOnItemClickListener built from a LeaveEventPopupMenuListener and the popup itself. Every
 * branch goes through the fragment, so its view model, and for code 1 its view binding, must be
 * available when the click arrives.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ListPopupWindow
import com.dradatro.android.adidascommunity.detail.adapter.CommunityEventDetailSpinnerAdapter
import com.dradatro.android.adidascommunity.detail.viewmodel.UiEvent
import com.dradatro.android.results.lite.R
import app.dispatch.DismissOnItemClickListener

/**
 * Handles the event detail actions: 0 join, 1 leave (popup menu), 2 check-in, 3 location,
 * any other value refresh.
 */
class CommunityEventDetailsClickListener(private val fragment: CommunityEventDetailsFragment, private val action: Int) : View.OnClickListener {

    /**
     * This is a getter, not a stored value, so the binding is fetched from the fragment on each
     * use, at click time.
     */
    private val binding
        get() = fragment.getViewBinding().content

    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.getViewModel().onJoinEventClicked()
            1 -> {
                val context = fragment.requireContext()
                ListPopupWindow(context.applicationContext).run {
                    anchorView = binding.eventLeaveChevron
                    val leaveEventListener = LeaveEventPopupMenuListener(fragment)
                    val resources = context.applicationContext.resources
                    val popupAdapter = CommunityEventDetailSpinnerAdapter(context, resources.getString(R.string.ar_event_details_action_leave))
                    setAdapter(popupAdapter)
                    // Fit the popup to its widest item, but never wider than the screen
                    val measureParent = FrameLayout(context.applicationContext)
                    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    // Each getView call gets a null convertView, so a new view is made per item,
                    // and an empty adapter gives 0. For example, items of 180 and 240 px on a 1080
                    // px screen give a width of 240.
                    val widestItemWidth = (0 until popupAdapter.items.size)
                        .map { position -> popupAdapter.getView(position, null, measureParent) }
                        .maxOfOrNull { itemView ->
                            itemView.measure(measureSpec, measureSpec)
                            itemView.measuredWidth
                        } ?: 0
                    width = minOf(widestItemWidth, context.applicationContext.resources.displayMetrics.widthPixels)
                    // The negative value shifts the popup left of the chevron.
                    horizontalOffset = -resources.getDimensionPixelOffset(R.dimen.adidas_spacing_200)
                    verticalOffset = resources.getDimensionPixelOffset(R.dimen.adidas_spacing_100)
                    setOnItemClickListener(DismissOnItemClickListener(leaveEventListener, this))
                    show()
                }
            }
            2 -> fragment.getViewModel().startCheckInFlow()
            3 -> {
                val viewModel = fragment.getViewModel()
                // Permission is checked on every click and is not cached.
                if (viewModel.locationPermissionChecker.isGranted()) {
                    viewModel.openEventLocation()
                } else {
                    viewModel.uiEvents.emit(UiEvent.ShowLocationPermissionExplanation)
                }
            }
            else -> fragment.getViewModel().onPullToRefresh()
        }
    }
}
