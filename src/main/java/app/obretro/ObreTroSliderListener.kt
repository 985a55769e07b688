package app.obretro

import com.google.android.material.slider.Slider
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.BaseObreTroViewModel
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.ObreTroViewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ObreTroSliderListener(private val fragment: ObreTroFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Other view model types are ignored, so the slider does nothing unless the fragment holds
        // a ObreTroViewModel.
        val viewModel = fragment.viewModel.value as? ObreTroViewModel ?: return
        // The value is truncated to whole minutes, e.g. 22.7 becomes 22.
        val minutes = value.toInt()
        val state = viewModel.viewState
        // the duration is only applied once the setup has loaded successfully
        if (state.value is BaseObreTroViewModel.ViewState.SetupSuccess) {
            viewModel.duration = minutes.toDuration(DurationUnit.MINUTES)
            state.value = viewModel.buildViewState()
        }
    }
}
