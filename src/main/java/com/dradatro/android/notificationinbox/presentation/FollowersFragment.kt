/*
 * Shows the followers layout and attaches an ItemClickListener to the follow button once the view
 * exists.
 */
package com.dradatro.android.notificationinbox.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.notificationinbox.databinding.FragmentFollowersBinding
import com.dradatro.android.results.lite.R
import login.listeners.ItemClickListener

class FollowersFragment : Fragment(R.layout.fragment_followers) {

    /**
     * This uses bind rather than inflate because the Fragment constructor has already inflated the
     * layout.
     */
    private val binding: FragmentFollowersBinding by viewBinding(FragmentFollowersBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.followButton.setOnClickListener(ItemClickListener(this, 2))
    }
}
