/*
 * Ends the account-deletion flow with a screen built from the confirm-email layout, which the base
 * fragment inflates; its one button closes the host activity.
 */
package com.dradatro.android.accountdeletion

import android.os.Bundle
import android.view.View
import com.dradatro.android.accountdeletion.fragment.BaseAccountDeleteLayoutFragment
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.login.R
import com.dradatro.android.login.databinding.FragmentConfirmEmailBinding

class AccountDeletionConfirmEmailFragment : BaseAccountDeleteLayoutFragment(R.layout.fragment_confirm_email) {
  private val binding: FragmentConfirmEmailBinding by FragmentViewBindingDelegate(this, FragmentConfirmEmailBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The whole activity is finished rather than just this fragment; if the fragment has no
    // activity, the click does nothing.
    binding.ctaDone.setOnClickListener { activity?.finish() }
  }
}
