/*
 * Shows the premium variant of the account-deletion screen. After the base fragment builds the
 * view, it makes links in the description text tappable and sends taps on the delete button to the
 * inherited onDeleteClicked handler.
 */
package com.dradatro.android.accountdeletion.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.databinding.FragmentAccountDeletePremiumBinding
import com.dradatro.android.results.lite.R

class AccountDeletePremiumFragment : BaseAccountDeleteLayoutFragment(R.layout.fragment_account_delete_premium) {
    private val binding: FragmentAccountDeletePremiumBinding by viewBinding(FragmentAccountDeletePremiumBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.description.run {
            // A zero auto-link mask stops the TextView from scanning its text for links on its
            // own, so only link spans already in the text stay active, and LinkMovementMethod
            // makes them respond to taps.
            autoLinkMask = 0
            movementMethod = LinkMovementMethod.getInstance()
        }
        binding.ctaDelete.setOnClickListener {
            onDeleteClicked()
        }
    }
}
