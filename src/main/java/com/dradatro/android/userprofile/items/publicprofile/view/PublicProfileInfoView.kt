/*
 * Shows a card saying whether a profile is public or private. updatePrivacy chooses an icon, title
 * and message resource set from profileData.isPublic and writes it into the view model's
 * viewState. The init block collects that state in lifecycleScope and renders each Success into
 * the bound views. The view model is kept in the context's ViewModelStore, so views with the same
 * owner get the same instance and state. Properties and init run in source order, so binding
 * exists before any state is rendered.
 */
package com.dradatro.android.userprofile.items.publicprofile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.databinding.ViewPublicProfileBinding
import com.dradatro.android.userprofile.items.publicprofile.viewmodel.PrivacyViewState
import com.dradatro.android.userprofile.items.publicprofile.viewmodel.PublicProfileViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PublicProfileInfoView(context: Context, attrs: AttributeSet) : LifecycleAwareConstraintLayout(context,
    attrs, 0) {

    // The view model is stored in the hosting context, which has to be a ViewModelStoreOwner
    private val viewModel: PublicProfileViewModel by run {
        // Builds a new view model only when the store holds none for this class.
        val viewModelProvider = { PublicProfileViewModel() }
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // The lookup is deferred until first access, which happens in init.
        ViewModelLazy(PublicProfileViewModel::class, { owner.viewModelStore },
            { GenericViewModelFactory(PublicProfileViewModel::class.java, viewModelProvider) })
    }

    /**
     * The layout is attached as a child of this view.
     */
    private val binding = ViewPublicProfileBinding.inflate(LayoutInflater.from(context), this, true).apply {
        // Inside apply, elevation and resources resolve to this view, not to the binding.
        elevation = resources.getDimension(R.dimen.elevation_card)
    }

    init {
        // Collection runs in lifecycleScope, so rendering stops when that scope is cancelled.
        viewModel.viewState.onEach {
            if (it is PrivacyViewState.Success) {
                binding.publicProfileIcon.setImageDrawable(ContextCompat.getDrawable(this.context, it.icon))
                binding.publicProfileTitle.text = this.context.getString(it.title)
                binding.publicProfileMessage.text = this.context.getString(it.message)
            } else if (it == PrivacyViewState.Init) {
                // initial state, nothing to render
            }
        }.launchIn(lifecycleScope)
    }

    fun updatePrivacy(profileData: ProfileData) {
        // For example, isPublic true gives ic_world with the public title and message, and false
        // gives ic_full_version with the private strings.
        viewModel.viewState.value = if (profileData.isPublic) {
            PrivacyViewState.Success(R.drawable.ic_world,
                R.string.social_profile_public_profile_public_title,
                R.string.social_profile_public_profile_public_message)
        } else {
            PrivacyViewState.Success(R.drawable.ic_full_version,
                R.string.social_profile_public_profile_private_title,
                R.string.social_profile_public_profile_private_message)
        }
    }
}
