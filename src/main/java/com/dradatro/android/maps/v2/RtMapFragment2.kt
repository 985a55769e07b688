/*
 * Hosts a provider-neutral map in a fragment and mirrors a view model's state onto it, drawing a
 * bordered trace, switching map types and moving the camera. The map view is created in
 * onViewCreated and reports back through onMapReady2. initMap then wires the listeners and starts
 * two collectors, one for one-off camera and popup events and one for continuous UI state. The
 * view model can only be built once a map exists, because its factory reads the map's types and
 * default zoom. Map-bound fields are cleared in onDestroyView, so a recreated view sets up its new
 * map from scratch.
 */
package com.dradatro.android.maps.v2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.maps.base.RtMapManager
import com.dradatro.android.maps.base.RtMapViewWrapper
import com.dradatro.android.maps.base.RtMapWrapper
import com.dradatro.android.maps.base.RtOnCameraMoveListener
import com.dradatro.android.maps.base.RtOnMapReadyCallback
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtMapType
import com.dradatro.android.maps.databinding.FragmentRtMap2Binding
import com.dradatro.android.maps.presentation.MapUiMapper
import com.dradatro.android.maps.providers.google.GoogleMapWrapper
import com.dradatro.android.maps.ui.PopupMenuItem
import com.dradatro.android.maps.ui.RtMapTrace
import com.dradatro.android.maps.v2.RtMapViewModel.Event
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.launch

@Instrumented
class RtMapFragment2 : Fragment(R.layout.fragment_rt_map_2), RtOnMapReadyCallback,
    TraceFieldInterface {

    // View state.
    private var previewMode = false
    /**
     * Read from the arguments in onViewCreated, together with previewMode, and passed to the view
     * model factory, so both must be set before the view model is first accessed.
     */
    private var trackingMarker = false
    /**
     * Null means no map type has been applied to the current map yet, so the next state emission
     * always applies one.
     */
    private var currentMapType: RtMapType? = null

    /**
     * Assigned in onViewCreated; lifecycle callbacks forward to it afterwards.
     */
    private lateinit var mapView: RtMapViewWrapper
    /**
     * Null until onMapReady2 supplies a map, and set back to null in onDestroyView.
     */
    private var mapWrapper: RtMapWrapper? = null

    // View lifecycle state.
    var layoutReadyCallback: (() -> Unit)? = null
    internal var mapReadyCallback: (() -> Unit)? = null

    /**
     * Called each time the state collector applies a different map type, before the map itself
     * changes.
     */
    var mapTypeListener: ((RtMapType) -> Unit)? = null
    /**
     * Draws the route line; created lazily from the first state emitted after a map is ready.
     */
    var primaryTrace: RtMapTrace? = null
    /**
     * Drawn one z-level below primaryTrace with the wider border width, so it shows as an outline
     * around it.
     */
    var secondaryTrace: RtMapTrace? = null

    // Map initialization.
    private var mapInitialized = false

    /**
     * The view model is created lazily on first access, and then stays scoped to the fragment. Its
     * factory throws unless onMapReady2 has already stored a map, and it reads trackingMarker and
     * previewMode as they are at that moment. Because the view model outlives the view, a
     * recreated view reuses it and the factory does not run again.
     */
    internal val viewModel by viewModels<RtMapViewModel> {
        GenericViewModelFactory(
            RtMapViewModel::class.java,
            {
                if (mapWrapper == null) {
                    throw IllegalStateException("mapWrapper is not yet initialized, make sure to only access the viewModel after onMapReady()")
                }

                RtMapViewModel(
                    mapWrapper?.mapTypes?.toList().orEmpty(),
                    MapUiMapper(requireContext()),
                    trackingMarker,
                    previewMode,
                    defaultZoom = mapWrapper!!.getDefaultZoom(requireContext())
                )
            }
        )
    }


    private val binding by viewBinding(FragmentRtMap2Binding::bind)

    /**
     * Current map insets in px; setMapPadding changes them step by step and applyCurrentUiInsets
     * pushes them to the guidelines and the map.
     */
    internal var uiInsets = Insets.of(0, 0, 0, 0)

    override fun _nr_setTrace(trace: Trace?) {}

    /**
     * Keeps the map's content (and the buttons on its guidelines) clear of the given insets, in px;
     * the change is animated over [animationDuration] ms.
     */
    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int, animationDuration: Long) {
        // The start values are captured once, so every animation frame interpolates from the same
        // origin rather than from the last frame.
        val from = uiInsets
        android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            addUpdateListener {
                // Example: from.left 0, left 100, fraction 0.5 gives 0 + (100 * 0.5).toInt() = 50.
                // The last frame has fraction 1, which lands exactly on the target.
                val f = it.animatedFraction
                uiInsets = Insets.of(
                    from.left + ((left - from.left) * f).toInt(),
                    from.top + ((top - from.top) * f).toInt(),
                    from.right + ((right - from.right) * f).toInt(),
                    from.bottom + ((bottom - from.bottom) * f).toInt()
                )
                // Each frame pushes the new insets to the view and the map, so padding and
                // guidelines move together.
                applyCurrentUiInsets()
            }
            start()
        }
    }

    /**
     * Safe to call before the view or the map exists; each target is only updated if it is
     * present.
     */
    internal fun applyCurrentUiInsets() {
        fun applyOnBinding(binding: FragmentRtMap2Binding) {
            binding.insetGuidelineStart.setGuidelineBegin(uiInsets.left)
            binding.insetGuidelineTop.setGuidelineBegin(uiInsets.top)
            // Right and bottom insets are measured from the far edge, so they use setGuidelineEnd
            // instead of setGuidelineBegin.
            binding.insetGuidelineEnd.setGuidelineEnd(uiInsets.right)
            binding.insetGuidelineBottom.setGuidelineEnd(uiInsets.bottom)
        }

        // The binding is only touched while the view exists; map padding is set
        // whenever a map exists.
        if (view != null) {
            applyOnBinding(binding)
        }

        fun applyOnMap(map: RtMapWrapper) {
            map.setPadding(uiInsets.left, uiInsets.top, uiInsets.right, uiInsets.bottom)
        }

        mapWrapper?.let { applyOnMap(it) }
    }

    private fun initMap() {
        // Runs only after both onAttach and onMapReady2 have happened, whichever comes last, and
        // only once per map. onDestroyView resets the flag so that a new map is set up again.
        if (mapInitialized || context == null || mapWrapper == null) return
        mapInitialized = true

        val map = mapWrapper!!

        map.uiSettings.disableCompass()

        map.setOnCameraMoveListener(object : RtOnCameraMoveListener {
            // Only reason code 1 changes state; any other reason leaves the button as it is.
            override fun onCameraMoveStarted(reason: Int) {
                when (reason) {
                    1 -> {
                        // Show the "center map" button
                        val stateFlow = viewModel.stateFlow
                        // The state collector below picks up this copy and shows the recenter
                        // button.
                        stateFlow.value = stateFlow.value.copy(isCenterMapButtonVisible = true)
                    }
                }
            }
        })

        // Apply all adjustments after map is ready
        applyCurrentUiInsets()

        // Apply view binding events
        binding.mapContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself, so layoutReadyCallback fires once, on the first
                // layout after each initMap.
                view.removeOnLayoutChangeListener(this)

                layoutReadyCallback?.invoke()
            }
        })

        binding.closeButton.setOnClickListener {
            activity?.finish()
        }

        // The numeric argument selects which action the shared listener class performs for each
        // button.
        binding.mapTypeAction.setOnClickListener(MapViewClickListener(this, 1))

        binding.recenterMap.setOnClickListener(MapViewClickListener(this, 2))

        // Both collectors are tied to the view lifecycle and pause while the view is below
        // STARTED, so no event or state is applied to a stopped view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                // Events are handled one at a time, in the order the view model emits them.
                viewModel.events
                    .collect { event ->
                        when (event) {
                            is Event.ShowMapTypeSelection -> {
                                with(event) {
                                    // The event's fields are used here, not the fragment's own
                                    // currentMapType field.
                                    showMapTypeSelection(availableMapTypes, currentMapType)
                                }
                            }
                            is Event.MoveCameraToLatLng -> {
                                with(event) {
                                    // A point update keeps the current zoom level; animate chooses
                                    // between an animated and an instant camera change.
                                    val cameraUpdate = RtMapManager.mapProvider
                                        .cameraUpdateFactory
                                        .createLatLngUpdate(event.latLng)

                                    if (animate) {
                                        mapWrapper?.animateCamera(cameraUpdate)
                                    } else {
                                        mapWrapper?.moveCamera(cameraUpdate)
                                    }
                                }
                            }
                            is Event.MoveCameraToLatLngBounds -> {
                                with(event) {
                                    // An empty list skips only this event; the collector keeps
                                    // running. The check runs before the bounds builder, so it
                                    // never gets zero points.
                                    if (points.isEmpty()) return@collect

                                    val bounds = RtMapManager.mapProvider.latLngBoundsBuilder.run {
                                        addLatLngs(points)
                                        build()
                                    }

                                    val extraHorizontalPadding = mapView.mapWidth - uiInsets.left
                                    val fitHeight = mapView.mapHeight - uiInsets.top

                                    val cameraUpdate = RtMapManager.mapProvider
                                        .cameraUpdateFactory
                                        .createBoundsUpdate(bounds, paddingResId)

                                    if (animate) {
                                        mapWrapper?.animateCamera(cameraUpdate)
                                    } else {
                                        mapWrapper?.moveCamera(cameraUpdate)
                                    }
                                }
                            }
                        }
                    }
            }

            launch {
                // Each emission re-applies the full state: button visibility, gestures, the
                // location layer, traces, status bar look and map type.
                viewModel.state
                    .collect {
                        // Close button
                        binding.closeButton.isVisible = it.isCloseButtonVisible

                        // Map Actions container
                        binding.mapActionsContainer.isVisible = it.areActionsVisible

                        // Center map button
                        binding.recenterMap.isVisible = it.isCenterMapButtonVisible

                        // Enabled map interactions
                        mapWrapper?.let { map ->
                            map.uiSettings.setAllGesturesEnabled(it.enableMapInteractions)

                            // Display POIs
                            map.setMyLocationEnabled(requireContext(), it.shouldDisplayPois)
                        }

                        // Trace
                        val trace = it.trace
                        mapWrapper?.let { map ->
                            // Create an instance of RtTrace if it doesn't exist yet
                            if (primaryTrace == null) {
                                // The traces are built once per map, using the color, width and
                                // marker flags from the first state that arrives. After that,
                                // later state only changes their points, their marker visibility
                                // and, when the map type changes, their colors.
                                primaryTrace = RtMapTrace(
                                    map,
                                    requireContext(),
                                    trace.color,
                                    trace.width,
                                    trace.zIndex,
                                    trace.drawStartMarker,
                                    trace.drawEndMarker
                                )
                            }

                            if (secondaryTrace == null) {
                                secondaryTrace = RtMapTrace(
                                    map,
                                    requireContext(),
                                    trace.borderColor,
                                    trace.widthWithBorder,
                                    trace.zIndex - 1,
                                    false,
                                    false
                                )
                            }
                        }

                        // An empty point list clears both lines, and the marker updates below are
                        // skipped.
                        if (trace.points.isEmpty()) {
                            primaryTrace?.clear()
                            secondaryTrace?.clear()
                        } else {
                            primaryTrace?.setPoints(trace.points)

                            // With drawBorder off, the outline is cleared so that no outline
                            // remains from an earlier state.
                            if (trace.drawBorder) {
                                secondaryTrace?.setPoints(trace.points)
                            } else {
                                secondaryTrace?.clear()
                            }

                            primaryTrace?.run {
                                startMarkerOptions.visible = trace.drawStartMarker
                                updateStartMarker()
                            }
                            primaryTrace?.run {
                                endMarkerOptions.visible = trace.drawEndMarker
                                updateEndMarker()
                            }
                        }

                        // System bar appearance depends on the map type
                        activity?.let { activity ->
                            val windowInsetsController =
                                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                            // Light status bar icons are chosen for NORMAL and TERRAIN in
                            // selectSelectedMapType, to match those brighter map styles.
                            windowInsetsController.isAppearanceLightStatusBars = it.isAppearanceLightStatusBars
                        }

                        // This will trigger the MapType update
                        if (currentMapType != it.mapType) {
                            currentMapType = it.mapType

                            mapTypeListener?.invoke(it.mapType)
                            mapWrapper?.setMapType(it.mapType)

                            // The traces keep the colors they were created with, so each map type
                            // change has to recolor them explicitly.
                            primaryTrace?.innerPolyline?.setColor(it.trace.color)
                            secondaryTrace?.innerPolyline?.setColor(it.trace.borderColor)
                        }
                    }
            }
        }
    }

    /**
     * Shows the popup that lets user select which MapType they want.
     *
     * @param availableMapTypes the list of available [RtMapType]s
     * @param currentMapType the currently selected [RtMapType]
     */
    private fun showMapTypeSelection(
        availableMapTypes: List<RtMapType>,
        currentMapType: RtMapType
    ) {
        // Writes the choice to the state flow instead of changing the map directly. The state
        // collector then applies the type, the trace colors and the status bar look in a single
        // place.
        fun selectSelectedMapType(type: RtMapType) {
            val stateFlow = viewModel.stateFlow
            val mapper = viewModel.mapUiMapper
            // Satellite and hybrid maps use their own trace colors
            val color = when (type) {
                // SATELLITE and HYBRID get their own trace colors; every other type uses the
                // default ones.
                RtMapType.SATELLITE, RtMapType.HYBRID -> mapper.traceColorSatellite
                else -> mapper.traceColorDefault
            }
            val borderColor = when (type) {
                RtMapType.SATELLITE, RtMapType.HYBRID -> mapper.traceOutlineColorSatellite
                else -> mapper.traceOutlineColorDefault
            }
            stateFlow.value = stateFlow.value.copy(
                mapType = type,
                isAppearanceLightStatusBars = type == RtMapType.NORMAL || type == RtMapType.TERRAIN,
                trace = stateFlow.value.trace.copy(color = color, borderColor = borderColor)
            )
        }

        val anchor = binding.mapTypeAction
        val context = requireContext()
        // The popup and its adapter are themed through this wrapper, while strings and dimensions
        // are read from the plain context.
        val styledContext = ContextThemeWrapper(context, R.style.Theme_Dradatro)
        // Options keep the order of availableMapTypes, and the click listener relies on that to
        // map a list position back to a type.
        val options = availableMapTypes.map { type ->
            val text = context.getString(
                when (type) {
                    RtMapType.NORMAL -> R.string.map_type_default
                    RtMapType.SATELLITE -> R.string.map_type_satellite
                    RtMapType.HYBRID -> R.string.map_type_hybrid
                    RtMapType.TERRAIN -> R.string.map_type_terrain
                }
            )
            val image = when (type) {
                RtMapType.NORMAL -> R.drawable.img_map_default
                RtMapType.SATELLITE -> R.drawable.img_map_satellite
                RtMapType.HYBRID -> R.drawable.img_map_hybrid
                RtMapType.TERRAIN -> R.drawable.img_map_terrain
            }
            val isChecked = type == currentMapType

            PopupMenuItem(text = text, mapType = type, iconResId = image, isSelected = isChecked)
        }

        val adapter = MapTypePopupAdapter(styledContext, options)
        val width = context.resources.getDimensionPixelSize(R.dimen.rt_map_2_map_type_popup_width)
        val paddingVertical =
            context.resources.getDimensionPixelSize(R.dimen.rt_map_2_map_type_popup_vertical_padding)

        val backgroundRadius =
            context.resources.getDimensionPixelSize(R.dimen.rt_map_2_map_type_popup_corner_radius)
                .toFloat()
        val backgroundShapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(0, backgroundRadius)
            .build()
        // The vertical padding keeps the first and last items clear of the rounded corners.
        val backgroundShape = MaterialShapeDrawable(backgroundShapeModel).apply {
            setPadding(0, paddingVertical, 0, paddingVertical)
            fillColor = ContextCompat.getColorStateList(context, R.color.white)
        }

        val popup = ListPopupWindow(
            styledContext,
            null,
            androidx.appcompat.R.attr.listPopupWindowStyle,
            0
        ).apply {
            setAdapter(adapter)
            setBackgroundDrawable(backgroundShape)
            // While the modal popup is showing it takes touch input, so the map behind it receives
            // none.
            isModal = true
            this.width = width
            height = WindowManager.LayoutParams.WRAP_CONTENT
            setAnchorView(anchor)
            // This aligns the popup's right edge with the anchor's. Example: a 200 px popup and a
            // 48 px anchor give an offset of -152, so the popup starts 152 px to the left of the
            // anchor.
            horizontalOffset = -width + anchor.width
            verticalOffset = context.resources.getDimensionPixelSize(R.dimen.spacing_xs)
            // position indexes availableMapTypes directly, which works because options was mapped
            // from that list in the same order.
            setOnItemClickListener { _, _, position, _ ->
                selectSelectedMapType(availableMapTypes[position])
                dismiss()
            }
        }

        // Create an OnTouchListener to handle events on the anchor View
        anchor.setOnTouchListener(popup.createDragToOpenListener(anchor))
        popup.show()
    }


    /**
     * Manually set the list of [RtLatLng] locations rendered by this Map instance.
     */
    fun setTracePoints(points: List<RtLatLng>) {
        // Like any viewModel access, this throws if it comes before onMapReady2 has provided a
        // map.
        viewModel.setTracePoints(points)
    }

    override fun onMapReady2(map: GoogleMapWrapper) {
        // Storing the map first lets initMap and the view model factory see it.
        mapWrapper = map

        initMap()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the map became ready before the fragment attached, this call completes the setup that
        // initMap skipped earlier.
        initMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //NewRelic: Method enter
        TraceMachine.startTracing("RtMapFragment2")
        TraceMachine.enterMethod(null, "RtMapFragment2#onCreate", null)
        super.onCreate(savedInstanceState)

        val context = requireContext()

        // A provider must be registered before the fragment is created; otherwise creation fails
        // right here.
        if (RtMapManager.mapProvider == null) {
            throw IllegalStateException("No map provider set! " +
                    "Make sure to call RtMapManager.setMapProvider")
        }
        // The initialized flag lives on RtMapManager, so the provider is initialized once for all
        // fragments, not once per instance.
        if (!RtMapManager.initialized) {
            RtMapManager.mapProvider.initialize(context)
            RtMapManager.initialized = true
        }

        //NewRelic: Method exit
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()

        // mapView is assigned only in onViewCreated, so a fragment that never created a view has
        // nothing to destroy.
        if (this::mapView.isInitialized) {
            mapView.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view gets a new map, which runs initMap again. The traces and the map type
        // belong to the old map, so the state collector applies them to the new one.
        mapInitialized = false
        // Clearing mapWrapper makes the collectors' map calls do nothing until the new map
        // arrives.
        mapWrapper = null
        primaryTrace = null
        secondaryTrace = null
        currentMapType = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the lifecycle callback to the map view created in onViewCreated.
        mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        // Forwards onPause to the map view, as the neighboring callbacks do.
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Forwards onResume so that the map view resumes with the fragment.
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view stores its own state in the same bundle, and onViewCreated passes that
        // bundle back to its onCreate.
        mapView.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or missing arguments altogether, count as false.
        previewMode = arguments?.getBoolean(PREVIEW_MODE_ARGUMENT, false) ?: false
        trackingMarker = arguments?.getBoolean(TRACKING_MARKER_ARGUMENT, false) ?: false

        val context = requireContext()

        val mapContainer = binding.mapContainer
        mapView = RtMapManager.mapProvider.mapViewWrapper.also {
            // Passing this fragment as the callback is what later leads to onMapReady2 and then
            // initMap.
            it.initMap(context, mapContainer, this@RtMapFragment2)
        }

        // The saved bundle is null the first time the view is created.
        mapView.onCreate(savedInstanceState)
    }

    companion object {
        private const val PREVIEW_MODE_ARGUMENT = "isPreviewMode"
        private const val TRACKING_MARKER_ARGUMENT = "isTrackingMarker"

        fun newInstance(
            isPreview: Boolean = false
        ): RtMapFragment2 {
            // The tracking-marker argument is always stored as false here.
            return RtMapFragment2().apply {
                arguments = Bundle().also {
                    it.putBoolean(PREVIEW_MODE_ARGUMENT, isPreview)
                    it.putBoolean(TRACKING_MARKER_ARGUMENT, false)
                }
            }
        }
    }

}
