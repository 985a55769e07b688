/*
 * Inflates a Google MapView into a given container, requests the map asynchronously and forwards
 * host lifecycle events to that view.
 */
package com.dradatro.android.maps.providers.google

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.maps.callback.WeakMapReadyCallback
import com.google.android.gms.maps.MapView
import com.dradatro.android.maps.base.RtMapViewWrapper
import com.dradatro.android.maps.base.RtOnMapReadyCallback
import com.dradatro.android.results.lite.R
import java.lang.ref.WeakReference

/**
 * Wrapper for [com.google.android.gms.maps.MapView]
 */
class GoogleMapViewWrapper : RtMapViewWrapper() {

    /**
     * Set only by initMap, so initMap must run before any lifecycle or size method; otherwise this
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var mapView: MapView

    override fun initMap(context: Context, parentView: FrameLayout, callback: RtOnMapReadyCallback) {
        LayoutInflater.from(context).inflate(R.layout.map_google, parentView, true)
        mapView = parentView.findViewById(R.id.map)
        // The callback is held weakly, so a map that finishes loading after the screen is gone
        // does not keep the callback alive.
        mapView.getMapAsync(WeakMapReadyCallback(WeakReference(callback)))
    }

    override fun onCreate(savedInstanceState: Bundle?) = mapView.onCreate(savedInstanceState)

    override fun onResume() = mapView.onResume()

    override fun onPause() = mapView.onPause()

    override fun onLowMemory() = mapView.onLowMemory()

    override fun onDestroy() = mapView.onDestroy()

    /**
     * With a null bundle nothing is saved and Unit is returned.
     */
    override fun onSaveInstanceState(outState: Bundle?) = outState?.let { mapView.onSaveInstanceState(it) } ?: Unit

    /**
     * The view size is 0 until the map has been laid out.
     */
    override fun getMapWidth(): Int = mapView.width

    override fun getMapHeight(): Int = mapView.height
}
