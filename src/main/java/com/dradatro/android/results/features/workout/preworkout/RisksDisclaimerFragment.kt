/*
 * Shows a risks disclaimer screen and lets the user continue from it. When the view is created, it
 * picks an illustration from the user's stored gender, clears the action bar title, reads an
 * optional forwarded Intent from the "extra_intent" argument and records in app settings that the
 * disclaimer was shown. The "got it" button starts that Intent if there is one, then finishes the
 * hosting activity.
 */
package com.dradatro.android.results.features.workout.preworkout

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.constants.Gender
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentRisksDisclaimerBinding
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator

class RisksDisclaimerFragment : Fragment(R.layout.fragment_risks_disclaimer) {

    private val binding: FragmentRisksDisclaimerBinding by viewBinding(FragmentRisksDisclaimerBinding::bind)

    /**
     * This is set only in onViewCreated and stays null when the arguments lack the key, in which
     * case the button just finishes the activity.
     */
    internal var intent: Intent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_risks_disclaimer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The when is used as an expression with no else branch, so the compiler requires every
        // Gender value to have an image.
        val imageResource = when (UserServiceLocator.getUserRepo3().gender.invoke()) {
            Gender.FEMALE -> R.drawable.img_upselling_intro_female
            Gender.MALE -> R.drawable.img_upselling_intro_male
            // PREFER_NOT_TO_SAY shares the male image.
            Gender.PREFER_NOT_TO_SAY -> R.drawable.img_upselling_intro_male
        }
        binding.iconImage.setImageResource(imageResource)

        // The cast throws ClassCastException if the host is any other activity type, and the title
        // is only cleared when an action bar exists.
        val ab = (requireActivity() as DradatroBaseFragmentActivity).supportActionBar
        ab?.title = ""

        if (requireArguments().containsKey("extra_intent")) {
            // API 34 and later use the typed overload, while older versions use the deprecated
            // call with a safe cast, so a stored value that is not an Intent becomes null instead
            // of throwing.
            intent = if (Build.VERSION.SDK_INT >= 34) {
                requireArguments().getParcelable("extra_intent", Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>("extra_intent") as? Intent
            }
        }
        // The flag is set as soon as the view exists, before the user taps the button.
        ResultsSettings.getAppSettings().risksDisclaimerShown.set(true)

        // The button is looked up through the activity's view hierarchy, not through the binding.
        requireActivity().findViewById<RtButton>(R.id.fragment_risks_disclaimer_got_it)
            .setOnClickListener {
                intent?.let { startActivity(it) }
                requireActivity().finish()
            }
    }
}
