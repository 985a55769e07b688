/*
 * Click-free action that shows the creators-club divider when the flag is true and hides it
 * otherwise. Being a function type, it can be passed wherever a (Boolean) -> Unit is expected.
 */
package com.dradatro.android.challenges.detail.view.features

import androidx.core.view.isVisible
import com.dradatro.android.challenges.databinding.ContentChallengeDetailsBinding

class CreatorsClubVisibilityAction(
    private val binding: ContentChallengeDetailsBinding,
) : (Boolean) -> Unit {

    override fun invoke(isCreatorsClubEnabled: Boolean) {
        binding.dividerCreatorsClub.isVisible = isCreatorsClubEnabled
    }
}
