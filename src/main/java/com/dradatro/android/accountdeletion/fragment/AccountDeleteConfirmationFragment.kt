/*
 * Builds the deletion confirmation page from the user repository: the avatar cut to a circle, a
 * name formatted from first and last name, and the email. Unlike the other pages, its delete
 * button does not call sendEvent; it calls the hosting activity directly through
 * AccountDeleteCallback. Because of the as? cast, a tap does nothing if the activity does not
 * implement that interface or the fragment is detached.
 */
package com.dradatro.android.accountdeletion.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.databinding.FragmentAccountDeleteConfirmationBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator

class AccountDeleteConfirmationFragment :
    BaseAccountDeleteLayoutFragment(R.layout.fragment_account_delete_confirmation) {

    private val binding by viewBinding(FragmentAccountDeleteConfirmationBinding::bind)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside this block, avatarUrl, firstName, lastName and email are all read from the one
        // repository object fetched here.
        with(UserServiceLocator.getUserRepo3()) {
            val imageBuilder = ImageBuilder.create(requireContext())
            imageBuilder.transformations.add(CircleCrop())
            imageBuilder.url = avatarUrl()
            RtImageLoader.loadImage(imageBuilder).into(binding.avatarImage)

            // The name resource takes first and last name as its two format arguments, in that
            // order.
            binding.name.text = (getString(R.string.cci_name, firstName(), lastName()))
            binding.email.text = email()

            // The tap confirms the deletion: the host moves on to the progress page and sends the request.
            binding.ctaDelete.setOnClickListener { (activity as? AccountDeleteCallback)?.onDeleteConfirmed(false) }
        }
    }

}
