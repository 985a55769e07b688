/*
 * Shows a risks disclaimer screen with an image picked by the user's gender and records that the
 * disclaimer was shown. On continue, it launches a follow-up Intent, if one was passed in the
 * fragment arguments, and then closes the host activity.
 */
package com.dradatro.android.results.features.workout

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.results.fragments.ResultsFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.user2.UserServiceLocator

class RisksDisclaimerFragment : ResultsFragment() {

    companion object {
        const val EXTRA_INTENT = "extra_intent"
    }

    private var continueIntent: Intent? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gender by ordinal: 0 and 2 show the male image, 1 the female one
        val imageResId = when (UserServiceLocator.userRepo().gender.invoke().ordinal) {
            0 -> R.drawable.img_upselling_intro_male
            1 -> R.drawable.img_upselling_intro_female
            2 -> R.drawable.img_upselling_intro_male
            else -> throw NoWhenBranchMatchedException()
        }

        this.view!!.findViewById<RtImageView>(R.id.fragment_risks_disclaimer_image)
            .setImageResource(imageResId)

        (requireActivity() as DradatroBaseFragmentActivity)
            .supportActionBar
            ?.setTitle("")

        if (requireArguments().containsKey(EXTRA_INTENT)) {
            continueIntent = requireArguments().getParcelable(EXTRA_INTENT)
        }

        // The flag is set as soon as the view is created, not when the user taps continue.
        ResultsSettings.getAppSettings().risksDisclaimerShown.set(true)

        // The button is looked up in the activity's layout, not in this fragment's view.
        requireActivity()
            .findViewById<RtButton>(R.id.button_risks_disclaimer_continue)
            .setOnClickListener {
                // Without an EXTRA_INTENT argument, continue only finishes the activity.
                continueIntent?.let { startActivity(it) }
                requireActivity().finish()
            }
    }
}
