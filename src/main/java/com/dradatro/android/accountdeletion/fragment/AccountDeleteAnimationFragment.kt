/*
 * Shows the user's avatar, cut to a circle, on the deletion animation page whose layout this
 * fragment passes to its base class. The avatar URL is read from the user repository, and the
 * image is requested only after the view exists, so the binding has views to write into.
 */
package com.dradatro.android.accountdeletion.fragment

import android.os.Bundle
import android.view.View
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.databinding.FragmentAccountDeleteAnimationBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator

class AccountDeleteAnimationFragment : BaseAccountDeleteLayoutFragment(R.layout.fragment_account_delete_animation) {

    private val binding by viewBinding(FragmentAccountDeleteAnimationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageBuilder = ImageBuilder.create(requireContext())
        // The crop is added to the builder before the load starts, so the image shown is already
        // round.
        imageBuilder.transformations.add(CircleCrop())
        imageBuilder.url = UserServiceLocator.getUserRepo3().avatarUrl()
        RtImageLoader.loadImage(imageBuilder).into(binding.avatarImage)
    }

}
