/*
 * Shows the creators pass detail screen in Compose under the app theme, fed by view-model
 * LiveData, and raises the window brightness once the content is set. Each time the activity
 * starts, it reports a page, an event and a screen view through the shared tracking config.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.detail

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelLazy
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel.CreatorsPassDetailViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.themes.compose.DradatroTheme

class CreatorsPassDetailActivity : AppCompatActivity() {

    /**
     * Created on first access through the generic factory and kept in this activity's store, so it
     * survives configuration changes.
     */
    private val viewModel: CreatorsPassDetailViewModel by ViewModelLazy(
        CreatorsPassDetailViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(CreatorsPassDetailViewModel::class.java) { CreatorsPassDetailViewModel() } }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DradatroTheme {
                CreatorsPassDetailScreen(
                    passInfo = viewModel.passInfoLiveData.observeAsState(initial = viewModel.passInfoLiveData.value).value,
                    title = viewModel.cardTitle.observeAsState(initial = "").value,
                    onClick = { finish() }
                )
            }
        }
        setMaxBrightness()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, not only on creation.
        RtCreatorsClub.instance.config.let {
            it.trackPage(page = "creator pass")
            it.trackEvent(data = mapOf("ui_source" to "creator_pass"))
            it.trackScreenView(screenName = "creators_club_pass")
        }
    }

    private fun setMaxBrightness() {
        val layoutParams: WindowManager.LayoutParams = window.attributes
        // Sets 1f, the top of the 0..1 range for screenBrightness.
        layoutParams.screenBrightness = BRIGHTNESS_OVERRIDE_FULL
    }

    companion object {
        const val BRIGHTNESS_OVERRIDE_FULL = 1f
    }

}
