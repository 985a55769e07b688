/*
 * Configures the background-selection step for sharing a training plan image. It differs from the
 * workout variant only in its plan UI source key, plan layout and plan layout provider. It still
 * uses the workout share type, the training tag and the training default background. As in the
 * other variants, sticker selection depends on the sharing config.
 */
package com.dradatro.android.sharing.steps.selectbackground.training

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.config.SharingConfigHelper
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter
import com.dradatro.android.sharing.training.TrainingPlanImageLayoutProvider
import com.dradatro.android.sharing.training.TrainingPlanSharingParams
import com.dradatro.android.sharing.training.TrainingPlanSharingPresenter
import com.dradatro.android.sharing.training.TrainingSharingInteractor

class SelectTrainingPlanBackgroundPresenter(
    parentPresenter: TrainingPlanSharingPresenter,
    interactor: TrainingSharingInteractor,
    scope: LifecycleCoroutineScope
) : SelectBackgroundPresenter<TrainingPlanSharingParams, TrainingPlanImageLayoutProvider>(
    parentPresenter, scope
) {

    override fun setupImageLayoutProvider(container: View) {
        imageLayoutProvider = TrainingPlanImageLayoutProvider(container)
    }

    /**
     * Declared before the overridden fields, so it runs ahead of their initializers. Sticker
     * selection appears only when the config helper reports sharing as enabled.
     */
    init {
        view.updateLayout(parentPresenter.parameters, emptyList())
        val configHelper = SharingConfigHelper.getInstance(interactor.context)

        if (configHelper.isEnabled()) {
            view.showStickerSelection()
        }
    }

    override val uiSourceKey: String = "ui_training_plan_id"
    override val shareImageType: String = "share_workout_image"
    override val layoutRes: Int
        get() = R.layout.layout_training_plan_image
    override val tags: List<String> = listOf("training")
    override val defaultBackgroundRes: Int = R.drawable.training_background_sharing_default
}
