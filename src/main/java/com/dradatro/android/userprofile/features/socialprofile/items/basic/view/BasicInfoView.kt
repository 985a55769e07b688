/*
 * Shows a profile header (avatar, background image, name, country with flag and biography) and
 * turns taps on it into navigation. bindData stores its inputs on BasicViewModel, derives a
 * UiModel.BasicProfileUiModel and writes it to uiState. The init block collects uiState to render
 * the views and collects events to open an image preview or the edit-profile screen. Both
 * collections run in lifecycleScope, so they follow the layout's lifecycle. Image taps reach the
 * view model only through listeners set after that image loads, and the edit button emits its
 * event straight into viewModel.events.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.basic.view

import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.SignatureCache
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.interactiveimageview.InteractiveImageViewActivity
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.databinding.ViewProfileBasicBinding
import com.dradatro.android.userprofile.features.socialprofile.items.basic.mapper.DataToUiMapper
import com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel.BasicUserUiEvent
import com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel.BasicViewModel
import com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel.UiModel
import com.dradatro.android.userprofile.tracking.ProfileTracker
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.unescapeHtml
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

class BasicInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LifecycleAwareConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewProfileBasicBinding

    /**
     * Resolved on first access in init, so a context that is not a ViewModelStoreOwner makes
     * construction throw. ViewModelLazy looks the model up by class in the owner's store, so every
     * BasicInfoView under the same owner gets the same BasicViewModel.
     */
    private val viewModel: BasicViewModel by run {
        // The view model is scoped to the hosting context, which must be a ViewModelStoreOwner
        val owner = context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        // The factory runs only when the store holds no BasicViewModel yet.
        ViewModelLazy(BasicViewModel::class, { owner.viewModelStore }, {
            GenericViewModelFactory(BasicViewModel::class.java) {

                val application = context.applicationContext as Application
                BasicViewModel(ProfileTracker(application), DataToUiMapper(application))
            }
        })
    }

    init {
        // Inflating with this as root attaches the layout's children, which bind needs to find, so
        // bind must come after inflation.
        LayoutInflater.from(context).inflate(R.layout.view_profile_basic, this)
        binding = ViewProfileBasicBinding.bind(this)

        // Only BasicProfileUiModel is rendered; any other UiModel leaves the views as they are.
        viewModel.uiState.onEach { uiModel ->
            if (uiModel is UiModel.BasicProfileUiModel) {
                binding.premiumIcon.isVisible = uiModel.isPremiumUser

                val avatarBuilder = ImageBuilder.create(binding.avatar.context)
                avatarBuilder.url = uiModel.avatarUrl
                avatarBuilder.transformations.add(CircleWithBorder(Color.WHITE, binding.avatar.context.resources.getDimension(R.dimen.adidas_size25)))
                avatarBuilder.errorResId = R.drawable.img_user_profile_avatar_placeholder
                avatarBuilder.listener = object : ImageLoader.ImageLoadListener {
                    // The click listener is set only once the avatar has loaded, so a placeholder
                    // or error image does not open a preview.
                    override fun onResourceReady(drawable: Drawable) = false.also {
                        binding.avatar.setOnClickListener { viewModel.onAvatarClicked() }
                    }

                    override fun onLoadFailed() = true
                }
                RtImageLoader.loadImage(avatarBuilder).into(binding.avatar)

                val backgroundBuilder = ImageBuilder.create(binding.backgroundImage.context)
                backgroundBuilder.url = uiModel.backgroundUrl
                backgroundBuilder.cacheStrategies.add(SignatureCache(uiModel.backgroundUrl))
                backgroundBuilder.transformations.add(CenterCrop())
                backgroundBuilder.listener = object : ImageLoader.ImageLoadListener {
                    override fun onResourceReady(drawable: Drawable) = false.also {
                        binding.backgroundImage.setOnClickListener { viewModel.onBackgroundImageClick() }
                    }

                    override fun onLoadFailed() = true
                }
                RtImageLoader.loadImage(backgroundBuilder).into(binding.backgroundImage)

                binding.name.text = uiModel.name.unescapeHtml()
                binding.backgroundImageEditCta.isVisible = uiModel.isOwnSocialProfile
                binding.country.text = uiModel.country
                // The flag sits at the start edge, which follows layout direction. A
                // countryFlagResId of 0 means no drawable, so the country shows as text only.
                binding.country.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.adidas_spacing_100)
                binding.country.setCompoundDrawablesRelativeWithIntrinsicBounds(uiModel.countryFlagResId, 0, 0, 0)

                binding.biography.isVisible = uiModel.isVisible
                if (uiModel.isClickable) {
                    binding.biography.setOnClickListener { viewModel.onBiographyClicked() }
                }
                // setOnClickListener marks the view clickable, so this must run after it. When
                // isClickable is false, a listener left from an earlier bind stays attached but
                // gets no clicks.
                binding.biography.isClickable = uiModel.isClickable
                binding.biography.text = uiModel.biography
                binding.biography.setTextColor(ThemeUtil.resolveColor(uiModel.textColor, context))
            }
        }.launchIn(lifecycleScope)

        // The avatar preview is opened with a border radius and the background preview without
        // one.
        viewModel.events.onEach { event ->
            when (event) {
                is BasicUserUiEvent.OpenAvatarPreview -> openInteractiveImageView(binding.avatar, event.imageURL, event.name, true)
                is BasicUserUiEvent.OpenBackgroundPreview -> openInteractiveImageView(binding.backgroundImage, event.imageURL, event.name, false)
                is BasicUserUiEvent.OpenBiographyEdit -> RtUserProfile.openEditProfile(context, focusBiographyField = true, uiSource = event.uiSource)
                is BasicUserUiEvent.OpenBackgroundImagePicker -> RtUserProfile.openEditProfile(context, openBackgroundImagePicker = true, uiSource = event.uiSource)
            }
        }.launchIn(lifecycleScope)

        // The source string maps to an edit-profile source: "profile_me" gives PROFILE_ME, and any
        // other value gives SOCIAL_PROFILE.
        binding.backgroundImageEditCta.setOnClickListener {
            viewModel.events.tryEmit(
                BasicUserUiEvent.OpenBackgroundImagePicker(
                    if (viewModel.source == "profile_me") RtUserProfile.EditProfileUiSource.PROFILE_ME else RtUserProfile.EditProfileUiSource.SOCIAL_PROFILE
                )
            )
        }
    }

    /**
     * Must be called before the user taps anything, because the edit button and the view model
     * read source, isOwnProfile and profileData set here. Every call replaces uiState, which
     * re-renders the whole header.
     */
    fun bindData(socialProfileData: SocialProfileData, source: String, isOwnProfile: Boolean) {
        viewModel.source = source
        viewModel.isOwnProfile = isOwnProfile
        viewModel.profileData = socialProfileData

        // Map the profile data to the UI model
        val mapperContext = viewModel.mapper.context
        // The space is always inserted, so firstName "Ana" with an empty lastName gives "Ana ".
        val name = socialProfileData.firstName + " " + socialProfileData.lastName
        val countryCode = socialProfileData.countryIsoCode
        // A locale with only a country gives that country's name in the default locale, e.g. "AT"
        // gives "Austria" when the default locale is English.
        val countryName = Locale("", countryCode).displayCountry
        val countryFlagResId = mapperContext.resources.getIdentifier(
            "ic_profile_flags_" + StringUtil.toIdentifier(countryCode),
            "drawable",
            mapperContext.packageName
        )
        val biography = socialProfileData.biographyText
        // For an own profile with no biography, the text is visible, clickable, shows the add-bio
        // prompt and uses the secondary colour. For another user's empty biography, it is hidden
        // and not clickable. For any non-empty biography, it is visible, not clickable and uses
        // the primary colour.
        val isBiographyVisible = isOwnProfile || biography.isNotEmpty()
        val isBiographyClickable = isOwnProfile && biography.isEmpty()
        val biographyText = if (biography.isNotEmpty()) {
            biography
        } else if (biography.isEmpty() && isOwnProfile) {
            mapperContext.getString(R.string.user_profile_add_bio_cta)
        } else {
            ""
        }
        val biographyTextColor = if (biography.isEmpty()) android.R.attr.textColorSecondary else android.R.attr.textColorPrimary
        viewModel.uiState.value = UiModel.BasicProfileUiModel(
            name,
            socialProfileData.avatarUrl,
            socialProfileData.backgroundImageUrl,
            socialProfileData.isPremiumUser,
            isOwnProfile,
            countryName,
            countryFlagResId,
            biographyText,
            biographyTextColor,
            isBiographyVisible,
            isBiographyClickable
        )
    }

    /**
     * The view's transitionName and the shared-element name passed to makeSceneTransitionAnimation
     * are the same string, so the tapped image is the shared element of the transition.
     */
    private fun openInteractiveImageView(imageView: ImageView, imageUrl: String, title: String, withBorderRadius: Boolean) {
        val context = imageView.context
        imageView.transitionName = "interactiveImageView"
        val intent = Intent(context, InteractiveImageViewActivity::class.java)
        intent.putExtra("imageURL", imageUrl)
        intent.putExtra("title", title)
        if (withBorderRadius) {
            // Half the width gives a circle for a square view, e.g. a 200 px avatar gives 100. The
            // width is 0 if the view has not been laid out.
            intent.putExtra("borderRadius", imageView.width / 2)
        }
        // A scene transition needs an Activity, so other contexts start the preview without an
        // animation.
        if (context is Activity) {
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(context, imageView, "interactiveImageView").toBundle()
            )
        } else {
            context.startActivity(intent)
        }
    }
}
