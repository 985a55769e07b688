/*
 * Shows an account deletion page that displays no user data. The only behaviour it adds is on the
 * delete button: a tap sends ContinueClick through sendEvent, and whatever handles that event
 * moves the flow on.
 */
package com.dradatro.android.accountdeletion.fragment

import android.os.Bundle
import android.view.View
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.databinding.FragmentAccountDeleteBinding
import com.dradatro.android.results.lite.R

class AccountDeleteFragment : BaseAccountDeleteLayoutFragment(R.layout.fragment_account_delete) {

    private val binding by viewBinding(FragmentAccountDeleteBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ctaDelete.setOnClickListener { sendEvent(ModelEvent.ContinueClick) }
    }

}
