package com.dradatro.android.ui.components.emptystate

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings

import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.R.styleable
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.databinding.ViewEmptyStateBinding
import com.dradatro.android.zendesk.R

/**
 * A view that shows empty states.
 */
open class RtEmptyStateView : FrameLayout {

    private val binding: ViewEmptyStateBinding
    internal var onCtaButtonClickListener: OnCtaButtonClickListener? = null

    /**
     * @return Cta button text.
     */
    /**
     * Set cta button text.
     *
     * @param ctaButtonText
     */
    var ctaButtonText: String?
        get() = binding.ctaButton.text.toString()
        set(ctaButtonText) = binding.ctaButton.setText(ctaButtonText)
    /**
     * @return If set, returns the drawable being used as icon. Otherwise returns null.
     */
    /**
     * Set drawable as icon.
     *
     * @param iconDrawable
     */
    var iconDrawable: Drawable?
        get() = binding.icon.drawable
        set(iconDrawable) {
            // The drawable is mutated before tinting so the tint does not spread to other users of
            // the same drawable resource.
            binding.icon.setImageDrawable(iconDrawable?.mutate()?.apply {
                setTintMode(PorterDuff.Mode.SRC_IN)
                setTint(iconColor)
            })
        }
    /**
     * @return Main Message.
     */
    /**
     * Set main message. Main message contains further informative text.
     *
     * @param mainMessage
     */
    var mainMessage: String?
        get() = binding.mainMessage.text.toString()
        set(mainMessage) = binding.mainMessage.setText(mainMessage)
    /**
     * @return Title. Title contains actual empty state message.
     */
    /**
     * Set title. Title contains actual empty state message. If not set/empty, underlying TextView is not displayed at all.
     *
     * @param title
     */
    var title: String?
        get() = binding.title.text.toString()
        set(title) {
            binding.title.text = title
            // This only hides the title; a later non-empty title does not make it visible again.
            if (title.isNullOrEmpty()) {
                setTitleVisibility(false)
            }
        }
    /**
     * Color of the icon.
     * If not set, defaults to text color tertiary
     */
    private var iconColor: Int = 0

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = R.attr.rtEmptyStateViewStyle
    ) : super(context, attrs, defStyleAttr) {
        // Inflated without attaching, so the returned view is the layout's own root, which the
        // binding casts to LinearLayout.
        val rootView = LayoutInflater.from(context)
            .inflate(com.dradatro.android.results.lite.R.layout.view_empty_state, this, false)
        addView(rootView)
        // Each required view is looked up in turn, and missingId always holds the last id tried.
        // The exception therefore names the first view that is absent.
        binding = run {
            var missingId = com.dradatro.android.results.lite.R.id.cta_button
            val ctaButtonView: RtButton? = ViewBindings.findChildViewById(rootView, missingId)
            if (ctaButtonView != null) {
                missingId = com.bumptech.glide.R.id.icon
                val iconView: ImageView? = ViewBindings.findChildViewById(rootView, missingId)
                if (iconView != null) {
                    missingId = com.dradatro.android.results.lite.R.id.mainMessage
                    val mainMessageView: TextView? = ViewBindings.findChildViewById(rootView, missingId)
                    if (mainMessageView != null) {
                        missingId = com.bumptech.glide.R.id.title
                        val titleView: TextView? = ViewBindings.findChildViewById(rootView, missingId)
                        if (titleView != null) {
                            return@run ViewEmptyStateBinding(
                                rootView as LinearLayout,
                                ctaButtonView,
                                iconView,
                                mainMessageView,
                                titleView
                            )
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }

        // In the layout editor, styled attributes are skipped, leaving the layout defaults and an
        // iconColor of 0.
        if (isInEditMode) return

        val ta = context.obtainStyledAttributes(attrs, com.dradatro.android.ui.components.R.styleable.RtEmptyStateView, defStyleAttr, 0)

        // Indexes into the RtEmptyStateView styleable
        val isIconVisible = ta.getBoolean(4, true)
        val isTitleVisible = ta.getBoolean(10, true)
        val isMainMessageVisible = ta.getBoolean(7, true)
        val isCtaButtonVisible = ta.getBoolean(1, true)

        setIconVisibility(isIconVisible)
        setCtaButtonVisibility(isCtaButtonVisible)
        setMainMessageVisibility(isMainMessageVisible)
        // Visibility is applied before the text. An empty title attribute then hides the title,
        // but a non-empty one never re-shows a title hidden here.
        setTitleVisibility(isTitleVisible)

        if (ta.hasValue(9)) {
            title = ta.getString(9)
        }
        if (ta.hasValue(6)) {
            mainMessage = ta.getString(6)
        }
        if (ta.hasValue(0)) {
            ctaButtonText = ta.getString(0)
        }

        val textColorTertiary = ThemeUtil.resolveColor(
            android.R.attr.textColorTertiary, context
        )
        // Title and message colors change only when their attribute is set; otherwise the layout's
        // colors stay.
        if (ta.hasValue(8)) {
            setTitleColor(ta.getColor(8, textColorTertiary))
        }
        if (ta.hasValue(5)) {
            setMainMessageColor(ta.getColor(5, textColorTertiary))
        }
        // Assigned before the drawable below so that its tint uses this color. Without the
        // attribute it falls back to textColorTertiary.
        iconColor = ta.getColor(3, textColorTertiary)
        if (ta.hasValue(2)) {
            iconDrawable =
                AppCompatResources.getDrawable(context, ta.getResourceId(2, -1))
        }

        // Recycled only after the last attribute read; the array cannot be used afterwards.
        ta.recycle()
        // The listener is read at click time, so one set later still applies; with none set, the
        // click is ignored.
        binding.ctaButton.setOnClickListener { onCtaButtonClickListener?.onCtaButtonClicked() }
        // A clickable view consumes touches, so taps do not reach views underneath.
        isClickable = true
        clipChildren = false
    }

    fun getIconColor(): Int = iconColor

    /**
     * Sets color for the icon and tints the current icon drawable.
     *
     * @param color Int color
     */
    fun setIconColor(color: Int) {
        // Setting the same color does nothing. Otherwise the current drawable is re-tinted, and a
        // null drawable stays null.
        if (iconColor != color) {
            iconColor = color
            binding.icon.setImageDrawable(binding.icon.drawable?.mutate()?.apply {
                setTintMode(PorterDuff.Mode.SRC_IN)
                setTint(color)
            })
        }
    }

    /**
     * Set [OnCtaButtonClickListener] for CTA button clicks
     *
     * @param clickListener [OnCtaButtonClickListener]
     */
    fun setOnCtaButtonClickListener(clickListener: OnCtaButtonClickListener?) {
        onCtaButtonClickListener = clickListener
    }

    /**
     * Override visibility of cta button individually.
     *
     * @param isVisible True if cta button should be visible, false if not.
     */
    fun setCtaButtonVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ctaButton.visibility = visibility
    }

    fun setCtaButtonType(type: ButtonType) {
        binding.ctaButton.type = type
    }

    /**
     * Override visibility of icon individually.
     *
     * @param isVisible True if icon should be visible, false if not.
     */
    fun setIconVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.icon.visibility = visibility
    }

    /**
     * Override color of main message individually.
     *
     * @param color Int color
     */
    fun setMainMessageColor(color: Int) {
        binding.mainMessage.setTextColor(color)
    }

    /**
     * Override visibility of main message individually.
     *
     * @param isVisible True if main message should be visible, false if not.
     */
    fun setMainMessageVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.mainMessage.visibility = visibility
    }

    /**
     * Override color of title individually.
     *
     * @param color
     */
    fun setTitleColor(color: Int) {
        binding.title.setTextColor(color)
    }

    /**
     * Override visibility of title individually.
     *
     * @param isVisible True if title should be visible, false if not.
     */
    fun setTitleVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.title.visibility = visibility
    }

    /**
     * Interface for callbacks to be invoked when the cta button is clicked.
     */
    fun interface OnCtaButtonClickListener {
        /**
         * Called when cta button has ben clicked.
         */
        fun onCtaButtonClicked()
    }

    companion object
}
