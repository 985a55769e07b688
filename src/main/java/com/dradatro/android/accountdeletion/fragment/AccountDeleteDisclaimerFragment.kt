/*
 * Fills the deletion disclaimer page with the user's avatar cut to a circle, a formatted name and
 * the email, all read from the user repository when the view is created. The delete button does
 * not delete anything here. It sends ContinueClick through sendEvent, the same event
 * AccountDeleteFragment sends, and whatever handles that event decides the next step.
 */
package com.dradatro.android.accountdeletion.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.databinding.FragmentAccountDeleteDisclaimerBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator

class AccountDeleteDisclaimerFragment :
    BaseAccountDeleteLayoutFragment(R.layout.fragment_account_delete_disclaimer) {

    /**
     * Unlike the other pages, this binding is not private, so code outside the class can reach
     * these views.
     */
    val binding by viewBinding(FragmentAccountDeleteDisclaimerBinding::bind)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageBuilder = ImageBuilder.create(requireContext())
        imageBuilder.transformations.add(CircleCrop())
        imageBuilder.url = UserServiceLocator.getUserRepo3().avatarUrl()
        RtImageLoader.loadImage(imageBuilder).into(binding.avatarImage)

        // The name resource takes first and last name as its two format arguments, in that order,
        // and each is a separate repository call.
        binding.name.text = (getString(
            R.string.cci_name,
            UserServiceLocator.getUserRepo3().firstName(),
            UserServiceLocator.getUserRepo3().lastName()
        ))
        binding.email.text = UserServiceLocator.getUserRepo3().email()

        binding.ctaDelete.setOnClickListener { sendEvent(ModelEvent.ContinueClick) }
    }

}
