/*
 * Shows one privacy option as a clickable row. setState binds a PrivacyOptionViewState to the
 * inflated layout and stores it, and clicks() emits the last stored state on each tap. The
 * constructor inflates the layout and reads from XML whether to show the bottom line. It then sets
 * padding from that flag, a ripple foreground and a white background.
 */
package com.dradatro.android.userprofile.features.privacy.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.R.styleable
import com.dradatro.android.userprofile.databinding.ViewUserProfilePrivacyOptionBinding
import com.dradatro.android.userprofile.features.privacy.presentation.PrivacyOptionViewState

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class UserProfilePrivacyOptionView : ConstraintLayout {

    /**
     * Set in the constructor right after inflation; setState depends on it.
     */
    private lateinit var binding: ViewUserProfilePrivacyOptionBinding

    /**
     * Null until the first setState, so taps before that emit nothing.
     */
    private var state: PrivacyOptionViewState? = null

    fun setState(state: PrivacyOptionViewState) {
        this.state = state
        binding.run {
            profilePrivacyOptionBottomLine.isEnabled = state.isEnabled
            profilePrivacyOptionTitle.text = context.getString(state.titleResourceId)
            profilePrivacyOptionDescription.text = context.getString(state.descriptionResourceId)
            profilePrivacyOptionIcon.setImageResource(state.iconResourceId)
            profilePrivacyOptionRadioButton.apply {
                isChecked = state.isSelectionIconVisible
                // The spinner and the radio button take turns. While loading, the spinner shows
                // and the radio button is removed from the layout.
                visibility = if (state.isLoaderVisible) View.GONE else View.VISIBLE
            }
            profilePrivacyOptionSelectedLoadingSpinner.apply {
                visibility = if (state.isLoaderVisible) View.VISIBLE else View.GONE

                if (state.isLoaderVisible)
                    animate()

            }
        }
    }

    /**
     * A view holds only one click listener, so only the latest collector receives clicks. When any
     * collector stops, the listener is cleared.
     */
    fun clicks(): Flow<PrivacyOptionViewState> = callbackFlow {
        // trySend never suspends inside the listener. If the channel is full or closed, the click
        // is lost.
        setOnClickListener { state?.let { trySend(it) } }
        awaitClose { setOnClickListener(null) }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_user_profile_privacy_option, this)
        binding = ViewUserProfilePrivacyOptionBinding.bind(this)

        val defaultSpacing = context.resources.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.spacing_s)
        val verticalSpacing: Int
        var showBottomLine = false
        context.obtainStyledAttributes(attributeSet, R.styleable.UserProfilePrivacyOptionView, defStyleAttr, 0).apply {
            // Index 0 is the first entry of the UserProfilePrivacyOptionView styleable array; it
            // is false when the attribute is unset.
            showBottomLine = getBoolean(0, false)
            recycle()
        }
        binding.profilePrivacyOptionBottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
        // With the bottom line shown, the bottom padding drops to 0. Otherwise it matches the top
        // padding, and the end padding is always 0.
        verticalSpacing = if (showBottomLine) 0 else defaultSpacing
        setPadding(defaultSpacing, defaultSpacing, 0, verticalSpacing)

        // Used for ripple effect.
        val value = TypedValue()
        // If the theme does not resolve selectableItemBackground, no foreground is set and the row
        // has no ripple.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            foreground = ResourcesCompat.getDrawable(resources, value.resourceId, context.theme)
        }
        // Makes taps and focus reach the listener registered by clicks().
        isClickable = true
        isFocusable = true
        setBackgroundColor(resources.getColor(com.dradatro.android.zendesk.R.color.white, context.theme))
    }
}
