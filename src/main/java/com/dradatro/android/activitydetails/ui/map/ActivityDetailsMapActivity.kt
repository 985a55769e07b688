/*
 * Shows a recorded GPS trace on a full-screen map. onCreate adds or restores the map fragment and
 * reads the trace parameters from the intent. It then starts the view model's load and registers
 * insets, layout and map-type callbacks on the fragment. After the fragment reports its layout
 * ready, onMapReady collects the view model's state: it toggles the progress indicator and passes
 * the converted points to the fragment. The status-bar icon tone follows the map type, and the
 * start, stop and resume hooks report lifecycle events and screen tracking.
 */
package com.dradatro.android.activitydetails.ui.map

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.activitydetails.DefaultActivityDetailsTracker
import com.dradatro.android.activitydetails.databinding.ActivityDetailsMapActivityBinding
import com.dradatro.android.activitydetails.repo.ActivityDetailsTracesRepo
import com.dradatro.android.activitydetails.ui.map.ActivityDetailsMapViewModel.ViewState
import com.dradatro.android.activitydetails.usecase.GetTracesParams
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtMapType
import com.dradatro.android.maps.v2.RtMapFragment2
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Instrumented
class ActivityDetailsMapActivity : AppCompatActivity() {

    companion object

    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate; every later
     * access returns the same binding.
     */
    private val binding: ActivityDetailsMapActivityBinding by lazy {
        ActivityDetailsMapActivityBinding.inflate(layoutInflater)
    }
    /**
     * The factory runs only when viewModels has no stored instance; the use case it builds does
     * its repository work on Dispatchers.IO.
     */
    private val viewModel: ActivityDetailsMapViewModel by viewModels {
        GenericViewModelFactory(ActivityDetailsMapViewModel::class.java) {
            ActivityDetailsMapViewModel(
                GetTracesUseCase(
                    Dispatchers.IO,
                    ActivityDetailsTracesRepo()
                ),
                DefaultActivityDetailsTracker(applicationContext)
            )
        }
    }

    /**
     * Assigned in onCreate before any callback can read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mapFragment: RtMapFragment2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Content is drawn under the system bars, so the insets listener below pads the map
        // instead of the layout.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // On first creation a new fragment is added under the tag "mapFragment". After recreation
        // the fragment manager has already restored it, so it is looked up by the same tag to
        // avoid adding a second copy; the cast throws if no fragment has that tag.
        if (savedInstanceState == null) {
            mapFragment = RtMapFragment2.newInstance()
            supportFragmentManager.commit {
                add(R.id.mapFragmentContainer, mapFragment, "mapFragment")
            }
        } else {
            mapFragment = supportFragmentManager.findFragmentByTag("mapFragment") as RtMapFragment2
        }

        // Without the params extra there is nothing to load, so the activity closes.
        if (intent.hasExtra("getTracesParams")) {
            // API 34 and later use the typed overload, and older versions use the untyped call
            // with a safe cast. In both cases the trailing !! throws if the extra is null or of
            // another type.
            val params: GetTracesParams = if (Build.VERSION.SDK_INT >= 34) {
                intent.getParcelableExtra("getTracesParams", GetTracesParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("getTracesParams") as? GetTracesParams
            }!!

            viewModel.load(params)
        } else {
            finish()
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.mapFragmentContainer, object :
            OnApplyWindowInsetsListener {
            // the system bar insets are applied to the map padding only once
            var isApplied = false
            override fun onApplyWindowInsets(
                view: View,
                windowInsets: WindowInsetsCompat
            ): WindowInsetsCompat {
                // Insets can be dispatched many times, but the flag lets padding and its animation
                // run only on the first dispatch.
                if (!isApplied) {
                    isApplied = true
                    val insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.statusBars()
                                or WindowInsetsCompat.Type.navigationBars()
                                or WindowInsetsCompat.Type.displayCutout()
                    )
                    // Each side is the system inset plus a fixed dimension; for example, a 63 px
                    // status bar plus a 24 px vertical padding gives a top padding of 87 px.
                    mapFragment.setMapPadding(
                        insets.left + resources.getDimension(R.dimen.atd_map_padding_start).toInt(),
                        insets.top + resources.getDimension(R.dimen.atd_map_padding_vertical).toInt(),
                        insets.right + resources.getDimension(R.dimen.atd_map_padding_end).toInt(),
                        insets.bottom + resources.getDimension(R.dimen.atd_map_padding_vertical).toInt(),
                        resources.getDimension(R.dimen.atd_map_animation_duration).toLong()
                    )
                }
                // CONSUMED stops the insets from being dispatched further down to the container's
                // children.
                return WindowInsetsCompat.CONSUMED
            }
        })

        // State collection waits for the fragment's layout, so trace points are not pushed into a
        // map that is not laid out yet.
        mapFragment.layoutReadyCallback = {
            onMapReady()
        }
        mapFragment.mapReadyCallback = {
            finish()
        }
        // NORMAL and TERRAIN turn on the light status-bar appearance, which gives dark icons; any
        // other type turns it off.
        mapFragment.mapTypeListener = { mapType ->
            // check if status bar icons need to have dark or light color
            val isLightBackground = mapType == RtMapType.NORMAL || mapType == RtMapType.TERRAIN
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                isLightBackground
        }
    }

    private fun onMapReady() {
        // The collection runs until lifecycleScope is cancelled on destroy, and the StateFlow
        // first delivers its current value, either Loading or an already loaded result.
        lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                when (state) {
                    is ViewState.Loaded -> {
                        val gpsTrace = state.gpsTrace

                        binding.progress.isVisible = false
                        binding.mapFragmentContainer.isVisible = true
                        // A null trace leaves the map visible with no points.
                        if (gpsTrace != null) {
                            // The fragment takes Double coordinates, so each item's latitude and
                            // longitude are converted.
                            val trace = gpsTrace.map {
                                RtLatLng(
                                    latitude = it.latitude.toDouble(),
                                    longitude = it.longitude.toDouble()
                                )
                            }

                            mapFragment.setTracePoints(trace)
                        }
                    }
                    ViewState.Loading -> {
                        binding.progress.isVisible = true
                        binding.mapFragmentContainer.isVisible = false
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the background, so the screen is tracked
        // once per resume.
        viewModel.tracker.trackActivityDetailsScreen()
    }

    override fun onStart() {
        super.onStart()
        // The start and stop calls are paired so the monitor can count started activities.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
