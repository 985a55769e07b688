/*
 * Configures the background-selection step for sharing a workout image. Construction fills the
 * view from the parent's parameters and shows sticker selection only if the sharing config is
 * enabled. The overrides give the base presenter the training layout, the workout UI source key
 * and share type, the training tag, the default background and a training layout provider for the
 * container.
 */
package com.dradatro.android.sharing.steps.selectbackground.training

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.config.SharingConfigHelper
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter
import com.dradatro.android.sharing.training.TrainingImageLayoutProvider
import com.dradatro.android.sharing.training.TrainingSharingInteractor
import com.dradatro.android.sharing.training.TrainingSharingParams
import com.dradatro.android.sharing.training.TrainingSharingPresenter

class SelectTrainingBackgroundPresenter(
    parentPresenter: TrainingSharingPresenter,
    interactor: TrainingSharingInteractor,
    scope: LifecycleCoroutineScope
) : SelectBackgroundPresenter<TrainingSharingParams, TrainingImageLayoutProvider>(
    parentPresenter,
    scope
) {

    /**
     * Executes before the initializers of the fields declared below, so it only reads constructor
     * arguments and the inherited view.
     */
    init {
        view.updateLayout(parentPresenter.parameters, emptyList())
        val configHelper = SharingConfigHelper.getInstance(interactor.context)
        if (configHelper.isEnabled()) {
            view.showStickerSelection()
        }
    }

    override val uiSourceKey: String = "ui_workout_id"
    override val shareImageType: String = "share_workout_image"
    override val layoutRes: Int
        get() = R.layout.layout_image_training
    override val tags: List<String> = listOf("training")
    override val defaultBackgroundRes: Int = R.drawable.training_background_sharing_default

    override fun setupImageLayoutProvider(container: View) {
        imageLayoutProvider = TrainingImageLayoutProvider(container)
    }
}
