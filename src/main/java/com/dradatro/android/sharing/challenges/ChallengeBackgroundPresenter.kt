/*
 * Background-selection presenter for challenge sharing: it plugs the challenge layout, default
 * background, share image type and the parent's tags into SelectBackgroundPresenter, and builds a
 * ChallengeImageLayoutProvider for the container it is given.
 */
package com.dradatro.android.sharing.challenges

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.config.SharingConfigHelper
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter

class ChallengeBackgroundPresenter(
    parentPresenter: ChallengesSharingPresenter,
    interactor: ChallengeSharingInteractor,
    lifecycleScope: LifecycleCoroutineScope,
) : SelectBackgroundPresenter<ChallengesSharingParams, ChallengeImageLayoutProvider>(parentPresenter, lifecycleScope) {
    /**
     * Kotlin initializes in declaration order, so this block runs before the overrides below get
     * their values; the layout is first updated with the parent's parameters and an empty list,
     * and sticker selection appears only when the sharing config is enabled.
     */
    init {
        view.updateLayout(parentPresenter.parameters, emptyList())
        if (SharingConfigHelper.getInstance(interactor.context).isEnabled()) {
            view.showStickerSelection()
        }
    }

    override val defaultBackgroundRes = R.drawable.activity_background_sharing_default
    override val uiSourceKey = ""
    override val shareImageType = "share_challenge_image"
    override val layoutRes = R.layout.layout_image_challenge
    override val tags = parentPresenter.parameters.tags
    override fun setupImageLayoutProvider(container: View) {
        imageLayoutProvider = ChallengeImageLayoutProvider(
            container
        )
    }
}
