/*
 * Shows the profile privacy card and keeps it in step with a view model kept by the hosting
 * context. The constructor inflates the layout, gets the view model from that context's store and
 * collects its privacy state in this view's lifecycle scope. Profile data and privacy results both
 * end in the same updatePrivacy call, and each Success state rewrites the card title, message and
 * click action.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.databinding.ViewProfilePrivacySettingBinding
import com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.viewmodel.PrivacyViewState
import com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.viewmodel.PublicProfileViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class ProfilePrivacySettingView : LifecycleAwareConstraintLayout {
    private val binding: ViewProfilePrivacySettingBinding
    private val viewModelLazy: ViewModelLazy<PublicProfileViewModel>

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet?, defaultValue: Int = 0) : super(
        context,
        attrs,
        defaultValue
    ) {
        binding = ViewProfilePrivacySettingBinding.inflate(LayoutInflater.from(context), this, true)

        // The view model lives in the store of the hosting context
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // Nothing is created until viewModel is first read, which happens just below in this
        // constructor; the store then keeps one instance per owner, and the factory builds a new
        // one only when the store has none.
        viewModelLazy = ViewModelLazy(
            PublicProfileViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(PublicProfileViewModel::class.java) { PublicProfileViewModel() } }
        )
        val privacyState = viewModel.privacyState
        privacyState
            .onEach { privacyState ->
                if (privacyState is PrivacyViewState.Success) {
                    binding.profilePrivacySettingCardTitle.text = context.getString(privacyState.title)
                    binding.profilePrivacySettingCardMessage.text = context.getString(privacyState.message)
                    // The click opens the privacy selection only when the context is an Activity;
                    // otherwise it does nothing.
                    binding.profilePrivacySettingCard.setOnClickListener {
                        (context as? Activity)?.let { RtUserProfile.openPrivacySelection(it, "social_profile") }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private val viewModel: PublicProfileViewModel
        get() = viewModelLazy.value

    public fun applyProfileData(socialProfileData: SocialProfileData) {
        viewModel.updatePrivacy(socialProfileData.isPublic)
    }

    public fun applyPrivacyResult(data: Intent) {
        // A missing extra reads as false, so the profile is then treated as not public.
        val isPublic = data.getBooleanExtra("privacyIsPublic", false)
        viewModel.updatePrivacy(isPublic)
    }
}
