/*
 * Runs the background-selection step for sharing a running activity. It fills in
 * SelectBackgroundPresenter with running tags, a default drawable, a layout and tracking keys. On
 * construction, two coroutines on the background dispatcher switch to the main dispatcher before
 * touching the view: one offers map-type selection when there is a trace and the config is a
 * ResultsSharingConfiguration, the other lays out the parent's params with the GPS trace. Picking
 * a map style builds a Mapbox request, has the view load a static map, then records the map as the
 * background or goes through the shared error path.
 */
package com.dradatro.android.sharing.steps.selectbackground.running.activity

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.results.config.ResultsSharingConfiguration
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.config.SharingConfigHelper
import com.dradatro.android.sharing.running.RunningImageLayoutProvider
import com.dradatro.android.sharing.running.activity.ActivitySharingInteractor
import com.dradatro.android.sharing.running.activity.ActivitySharingParams
import com.dradatro.android.sharing.running.activity.ActivitySharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.MapLoadingResultListener
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundContract
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter
import com.dradatro.android.sharing.ui.staticmap.StaticMapImageLoadingResult
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectActivityBackgroundPresenter(
  override val parentPresenter: ActivitySharingPresenter,
  private val interactor: ActivitySharingInteractor,
  scope: LifecycleCoroutineScope
) :
  SelectBackgroundPresenter<ActivitySharingParams, RunningImageLayoutProvider>(parentPresenter, scope) {

  override val tags: List<String> = listOf("running")
  override val defaultBackgroundRes: Int = R.drawable.activity_background_sharing_default
  override val uiSourceKey: String = "ui_activity_id"
  override val shareImageType: String = "share_activity_image"

  /**
   * Only the coroutine in onMapStyleSelected uses this handler, so an exception while building the
   * Mapbox request ends in the same error path as a FAILED load.
   */
  private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      handleMapLoadingError()
    }
  }

  /**
   * The two launches run independently, so the map-type option and the layout update may reach the
   * view in either order.
   */
  init {
    scope.launch(backgroundDispatcher) {
      if (interactor.hasTrace()) {
        val config = SharingConfigHelper.getConfig(interactor.activityContext)
        if (config is ResultsSharingConfiguration) {
          withContext(Dispatchers.Main) {
            view.showMapTypeSelection()
          }
        }
      }
    }
    scope.launch(backgroundDispatcher) {
      val params = parentPresenter.params
      val trace = interactor.gpsTrace()
      withContext(Dispatchers.Main){
        view.updateLayout(params, trace)
      }
    }

    // Unlike the trace check above, this config check runs synchronously on the constructing
    // thread.
    if (SharingConfigHelper.getConfig(interactor.activityContext).isEnabled) {
      view.showStickerSelection()
    }
  }

  /**
   * Restores the state from before the attempt. showProgress balances the hideProgress
   * call in onMapStyleSelected.
   */
  private fun handleMapLoadingError() {
    view.showMapboxError()
    updateView()
    view.hideProgress()
    parentPresenter.showProgress()
  }

  override fun onMapStyleSelected(option: MapBox.Style) {
    // Every path after this must reach showProgress: either LOADED or handleMapLoadingError.
    view.showProgress()
    parentPresenter.hideProgress()
    scope.launch(exceptionHandler) {
      val request = interactor.generateMapBoxRequest(option)
      // handle loading for mapbox requests
      view.loadStaticMap(request, object : MapLoadingResultListener {

        override fun onMapLoadingResult(result: StaticMapImageLoadingResult) {
          when (result) {
            StaticMapImageLoadingResult.LOADED -> {
              parentPresenter.showProgress()
              // tracking value per map style, in the order the styles are declared
              val trackingValue = when (option.ordinal) {
                0 -> "map_dradatro_outdoors"
                1 -> "map_night_owl"
                2 -> "map_dradatro_satellite"
                else -> throw NoWhenBranchMatchedException()
              }
              // These inherited selection fields are written only on LOADED, so a failed load
              // keeps the previous background, which updateView redraws in handleMapLoadingError.
              backgroundId = trackingValue
              backgroundType = "ui_mapbox_type"
              selectionType = SelectBackgroundContract.SelectionType.MAP
              mapStyleId = option.id
            }

            StaticMapImageLoadingResult.FAILED -> {
              handleMapLoadingError()
            }
          }
        }
      })
    }
  }

  override val layoutRes: Int = R.layout.layout_image_running

  override fun setupImageLayoutProvider(container: View) {
    // Replaces the inherited imageLayoutProvider with one bound to the given container.
    imageLayoutProvider = RunningImageLayoutProvider(container)
  }
}
