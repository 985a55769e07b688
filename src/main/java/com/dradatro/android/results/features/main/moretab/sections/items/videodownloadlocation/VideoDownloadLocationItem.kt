/*
 * Shows a list row whose switch sets the video download location through
 * VideoDownloadLocationChangeViewModel, built here with the given folder manager. On bind it sets
 * the icon and title and hides the description. It forwards the user's toggles to the model,
 * mirrors each non-null view state into the switch, and shows a dialog for each error event. Both
 * collectors run in the base item's coroutineScope.
 */
package com.dradatro.android.results.features.main.moretab.sections.items.videodownloadlocation

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.videoplayer.VideoCacheFolderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSwitchBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class VideoDownloadLocationItem(
    private val videoCacheFolderManager: VideoCacheFolderManager
): ViewModelBindingItem<VideoDownloadLocationChangeViewModel, ListItemSwitchBinding>(
    VideoDownloadLocationChangeViewModel::class.java
) {

    override fun createViewModel() = VideoDownloadLocationChangeViewModel(
        videoCacheFolderManager = videoCacheFolderManager
    )

    override fun initializeViewBinding(view: View): ListItemSwitchBinding = ListItemSwitchBinding.bind(view)

    override fun getLayout(): Int = R.layout.list_item_switch
    override fun getId(): Long = -332473845L

    override fun bind(viewBinding: ListItemSwitchBinding, position: Int) {
        super.bind(viewBinding, position)
        with(viewBinding) {
            val context = rootView.context
            viewBinding.icon.setImageResource(R.drawable.ic_sd_card)
            viewBinding.switchWorkoutSettings.setText(R.string.settings_video_download_location_title)
            // The view state also sets the switch; only a change from the model's location moves the videos.
            viewBinding.switchView.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != viewModel.saveVideosToSdCard) viewModel.changeVideoDownloadLocation(isChecked)
            }
            viewBinding.switchDescription.isVisible = false
            // A tap anywhere on the row goes to the switch, so it toggles the switch and fires the
            // same change listener.
            viewBinding.rootView.setOnClickListener { switchView.performClick() }

            coroutineScope.launch {
                viewModel.viewState
                    .filterNotNull()
                    .collect { state ->
                        val currentState = viewBinding.switchView.isChecked
                        // Setting isChecked fires the change listener, but the state carries the
                        // model's own location, so the listener sees no difference. Example:
                        // startup reads true while the switch is off, the switch is set to true,
                        // the listener compares true with true, and no migration starts.
                        if (currentState != state.videoDownloadLocationIsSdCard) {
                            viewBinding.switchView.isChecked = state.videoDownloadLocationIsSdCard
                        }
                    }
            }

            coroutineScope.launch {
                viewModel.errorEvents.collect {
                    // Uses the context taken from the row's root view, and each error opens a new
                    // dialog.
                    AlertDialog.Builder(context)
                        .setTitle(R.string.settings_video_download_location_error_title)
                        .setMessage(R.string.settings_video_download_location_error_description)
                        .setPositiveButton(R.string.simple_dialog_button_ok, null)
                        .show()
                }
            }
        }
    }
}
