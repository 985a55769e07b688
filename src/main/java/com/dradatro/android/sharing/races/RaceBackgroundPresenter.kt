/*
 * Sets up the background-selection step for sharing a race. It hands the parent presenter's race
 * params to the generic background-selection presenter. It also supplies the race image layout,
 * the share type, the tags and the owner data, and builds a RaceImageLayoutProvider for the
 * container the base class passes in.
 */
package com.dradatro.android.sharing.races

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter

class RaceBackgroundPresenter(
  parentPresenter: RacesSharingPresenter,
  lifecycleCoroutineScope: LifecycleCoroutineScope,
) : SelectBackgroundPresenter<RacesSharingParams, RaceImageLayoutProvider>(
  parentPresenter,
  lifecycleCoroutineScope
) {

  init {
    // Lays out the view once at construction with the race params and an empty list.
    this.view.updateLayout(parentPresenter.params, emptyList())
  }

  override val layoutRes: Int
    get() = R.layout.layout_image_race
  override val uiSourceKey: String = ""
  override val shareImageType: String = "share_event_image"
  override val tags: List<String> = parentPresenter.params.tags
  override val ownerId: String? = parentPresenter.params.ownerId
  override val ownerType: String? = parentPresenter.params.ownerType
  override val defaultBackgroundRes: Int = R.drawable.activity_background_sharing_default

  override fun setupImageLayoutProvider(container: View) {
    // Each call replaces the provider with a new one bound to the given container.
    imageLayoutProvider = RaceImageLayoutProvider(container)
  }
}
