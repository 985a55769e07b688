/*
 * Last account-deletion screen, which asks the user to check their email to confirm. It inflates
 * its layout through the base fragment and wires only the Done button.
 */
package com.dradatro.android.accountdeletion

import android.os.Bundle
import android.view.View
import com.dradatro.android.accountdeletion.fragment.BaseAccountDeleteLayoutFragment
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.databinding.FragmentSeeEmailToConfirmBinding
import com.dradatro.android.results.lite.R

class AccountDeletionSeeEmailToConfirmFragment : BaseAccountDeleteLayoutFragment(R.layout.fragment_see_email_to_confirm) {

    private val binding: FragmentSeeEmailToConfirmBinding by viewBinding(FragmentSeeEmailToConfirmBinding::bind)

    /**
     * The host must implement AccountDeleteCallback. On click, requireActivity() throws if the
     * fragment is detached, and the cast throws ClassCastException for any other host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done finishes the whole host activity with the deleted account's result, which ends the flow.
        binding.ctaDone.setOnClickListener {
            (requireActivity() as AccountDeleteCallback).finishWithResultOk()
        }
    }
}
