/*
 * Shows the user's avatar, name and premium badge, and opens the avatar full screen when it is
 * tapped. The view takes a BasicViewModel from the host context's store and observes two LiveData
 * on it. The profile LiveData is filled by bindData through the mapper and redraws the widgets,
 * while userEvents carries the avatar click. A tap becomes an AvatarClicked event built from the
 * current profile, and the event observer starts InteractiveImageViewActivity with the image URL,
 * the name and a border radius.
 */
package com.dradatro.android.userprofile.items.basic.view

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.interactiveimageview.InteractiveImageViewActivity
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileUiModel
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicUserUiEvent
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicViewModel

class BasicInfoView(
    context: Context,
    attrs: AttributeSet
) : LifecycleAwareLinearLayout(context, attrs, 0) {

    // the view model is scoped to the view store of the hosting context
    private val viewModel: BasicViewModel by run {
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(BasicViewModel::class, { owner.viewModelStore }, {
            GenericViewModelFactory(BasicViewModel::class.java) {
                BasicViewModel(
                    DataToUiMapperImpl(
                        context.applicationContext
                    )
                )
            }
        })
    }

    /**
     * Runs on each new profile value and rebuilds all three widgets from it, which includes a
     * fresh image load for the avatar.
     */
    private val observerUiModel = Observer<BasicProfileUiModel> { uiModel ->
        findViewById<ImageView>(R.id.premiumIcon).apply {
            visibility = if (uiModel.isPremiumUser) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.avatar).apply {
            // use image loader to show avatar
            val builder = ImageBuilder(context)
            builder.url(uiModel.avatarUrl)
            // The white border width comes from the spacing_xxs dimension, resolved to pixels for
            // the current screen density.
            val border = CircleWithBorder(
                Color.WHITE,
                context.resources.getDimension(R.dimen.spacing_xxs)
            )
            builder.transformations.add(border)
            builder.placeholderResId = R.drawable.placeholder_circle_winter_wonderland
            builder.listener = object : ImageLoader.ImageLoadListener {
                override fun onLoadImageSuccess(drawable: Drawable): Boolean {
                    return false
                }

                // If the load fails, a local placeholder image replaces the circular placeholder
                // that is shown during loading.
                override fun onLoadImageFail(e: Exception): Boolean {
                    setImageResource(R.drawable.img_user_profile_avatar_placeholder)
                    return true
                }
            }
            RtImageLoader.loadImage(builder).into(this)
        }

        findViewById<TextView>(R.id.name).apply {
            text = ResultsUtils.formatName(uiModel.name)
        }
    }

    private val observerUiEvent = Observer<BasicUserUiEvent> { event ->
        if (event is BasicUserUiEvent.AvatarClicked) {
            findViewById<ImageView>(R.id.avatar).apply {
                // open the avatar full screen, with a shared element transition if possible
                val viewContext = context
                // This name must match the one passed to makeSceneTransitionAnimation below so
                // that the transition can pair this view with its counterpart in the opened
                // screen.
                transitionName = "interactiveImageView"
                val intent = Intent(viewContext, InteractiveImageViewActivity::class.java)
                intent.putExtra("imageURL", event.imageURL)
                intent.putExtra("title", event.name)
                // This is half the avatar's measured width; for example, a 120 px wide avatar
                // sends 60, which is the radius of its circle.
                intent.putExtra("borderRadius", width / 2)
                // Scene transitions need an Activity, so from any other context the screen opens
                // without the shared-element animation.
                if (viewContext is Activity) {
                    viewContext.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(viewContext, this, "interactiveImageView")
                            .toBundle()
                    )
                } else {
                    viewContext.startActivity(intent)
                }
            }
        }
    }

    init {
        // Inflation comes before observing so that the findViewById calls in the observers find
        // their targets, even if a value is delivered at once.
        LayoutInflater.from(context).inflate(R.layout.view_profile_basic, this, true)

        // set observers here
        viewModel.profile.observe(this, observerUiModel)
        viewModel.userEvents.observe(this, observerUiEvent)

        findViewById<ImageView>(R.id.avatar).setOnClickListener {
            viewModel.run {
                // The type check is false while profile holds null, so taps made before the first
                // bindData raise no event.
                if (profile.value is BasicProfileUiModel) {
                    (profile.value as BasicProfileUiModel).also {
                        // The click goes through the view model's userEvents instead of opening
                        // the screen directly, which leaves the navigation to observerUiEvent.
                        userEvents.value = BasicUserUiEvent.AvatarClicked(it.avatarUrl, it.name)
                    }
                }
            }
        }
    }

    fun bindData(data: ProfileData) {
        viewModel.run {
            // Setting the value triggers observerUiModel with the mapped model.
            profile.value = mapper.mapDataToUiModel(data)
        }
    }
}
