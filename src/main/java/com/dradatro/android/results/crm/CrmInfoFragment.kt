/*
 * Shows the Pushwoosh app id, hardware id and push token, and the signed-in user's id, in text
 * views once the fragment's view exists. It then shows a long toast explaining how to copy them.
 */
package com.dradatro.android.results.crm

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.pushwoosh.Pushwoosh
import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.results.fragments.ResultsFragment
import com.dradatro.android.results.lite.databinding.FragmentCrmInfoBinding
import com.dradatro.android.user2.UserServiceLocator

class CrmInfoFragment : ResultsFragment() {
    private val binding: FragmentCrmInfoBinding by FragmentViewBindingDelegate(this, FragmentCrmInfoBinding::bind)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the delegated binding once into a local, so the delegate is consulted a single
        // time for the four assignments below.
        val crmBinding = binding
        crmBinding.crmAppIdTextView.text = Pushwoosh.getInstance().appId
        crmBinding.crmHWIDTextView.text = Pushwoosh.getInstance().hwid
        crmBinding.crmPushTextView.text = Pushwoosh.getInstance().pushToken
        crmBinding.crmUserIdTextView.text = UserServiceLocator.userRepo().userId.invoke()

        Toast.makeText(activity, "Long-press on the values to select & copy them", Toast.LENGTH_LONG).show()
    }
}
