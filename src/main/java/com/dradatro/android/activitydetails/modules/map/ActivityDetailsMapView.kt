/*
 * Shows a map preview of an activity's GPS trace inside a padded white constraint layout. The host
 * calls setup with trace parameters, and setup adds the map fragment to its container once the
 * container is attached to a window. When the fragment reports that its layout is ready,
 * onMapReady starts collecting the view model's traces and asks it to load them. Each non-null
 * trace list is converted to coordinates and drawn on the map. A click on the overlay invokes
 * onFullScreenRequested, which the host sets. The hosting context must be both a
 * ViewModelStoreOwner and a FragmentActivity.
 */
package com.dradatro.android.activitydetails.modules.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.dradatro.android.activitydetails.databinding.ViewUadModuleMapBinding
import com.dradatro.android.activitydetails.repo.ActivityDetailsTracesRepo
import com.dradatro.android.activitydetails.usecase.GetTracesParams
import com.dradatro.android.activitydetails.usecase.GetTracesUseCase
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.v2.RtMapFragment2
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ActivityDetailsMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = ViewUadModuleMapBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Created along with the view; setup commits this instance into the map container, and
     * onMapReady draws traces on it.
     */
    internal val mapFragment: RtMapFragment2 = RtMapFragment2.newInstance(true)

    // The view model is scoped to the ViewModelStore of the hosting context
    private val viewModel: ActivityDetailsPreviewMapViewModel by run {
        // This block runs at construction, so a context that is not a ViewModelStoreOwner fails at
        // once with IllegalStateException. ViewModelLazy creates the view model only on first
        // access, which happens in onMapReady.
        val owner = checkNotNull(context as? ViewModelStoreOwner) {
            "View context does not implement the ViewModelStoreOwner interface"
        }
        ViewModelLazy(
            ActivityDetailsPreviewMapViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(ActivityDetailsPreviewMapViewModel::class.java) {
                    ActivityDetailsPreviewMapViewModel(
                        GetTracesUseCase(Dispatchers.IO, ActivityDetailsTracesRepo())
                    )
                }
            }
        )
    }

    /**
     * Read at click time by the overlay listener, so it may be assigned before or after setup;
     * while it is null, clicks do nothing.
     */
    var onFullScreenRequested: (() -> Unit)? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        // Horizontal padding uses the small spacing, top padding uses the larger spacing, and
        // there is no bottom padding.
        val spacingS = resources.getDimensionPixelSize(R.dimen.spacing_s)
        val spacingL = resources.getDimensionPixelSize(R.dimen.adidas_spacing_150)
        setPadding(spacingS, spacingL, spacingS, 0)
    }

    internal fun setup(getTracesParams: GetTracesParams) {
        binding.mapOverlay.setOnClickListener { onFullScreenRequested?.invoke() }
        val fragmentContainer = binding.mapFragmentContainer

        // The fragment manager looks up R.id.mapFragmentContainer through the activity, so the add
        // runs now only if the container is already attached and otherwise waits for attachment.
        if (ViewCompat.isAttachedToWindow(fragmentContainer)) {
            (context as FragmentActivity).supportFragmentManager.commit {
                add(R.id.mapFragmentContainer, mapFragment, "previewMapFragment")
            }
        } else {
            fragmentContainer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so a later detach and re-attach does not
                    // add the fragment a second time.
                    fragmentContainer.removeOnAttachStateChangeListener(this)
                    (context as FragmentActivity).supportFragmentManager.commit {
                        add(R.id.mapFragmentContainer, mapFragment, "previewMapFragment")
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    //NO-OP
                }
            })
        }

        // Loading and drawing start only when the fragment reports its layout ready, using the
        // parameters captured here.
        mapFragment.layoutReadyCallback = {
            onMapReady(getTracesParams)
        }
    }

    private fun onMapReady(getTracesParams: GetTracesParams) {
        // Collection is tied to the view tree's lifecycle owner and is cancelled when that
        // lifecycle is destroyed. If no owner is found, nothing is collected, but loadTrace still
        // runs.
        findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
            viewModel.traces.collect { traces ->
                if (traces != null) {
                    mapFragment.setTracePoints(
                        traces.map {
                            // Each item's latitude and longitude are widened to Double for
                            // RtLatLng.
                            RtLatLng(it.latitude.toDouble(), it.longitude.toDouble())
                        }
                    )
                }
            }
        }

        // This is called after the collector is launched. Because traces is a StateFlow, a result
        // that arrives before collection starts is still delivered as the current value.
        viewModel.loadTrace(getTracesParams)
    }

}
