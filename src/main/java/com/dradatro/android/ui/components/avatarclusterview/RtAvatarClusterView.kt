/*
 * Inflates a horizontal row of three overlapping avatar images, an overflow icon after them and an
 * optional description, then sizes and offsets them from XML attributes. The binding is assembled
 * by hand during property initialization, which runs before the constructor body. The constructor
 * then reads a size, a flag and a text from styled attributes and uses the size and a fixed
 * overlap to position each avatar. setDescriptionText later replaces the text and shows the
 * description only when it is non-empty.
 */
package com.dradatro.android.ui.components.avatarclusterview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.databinding.RtViewAvatarClusterBinding

class RtAvatarClusterView : LinearLayout {

    /**
     * Runs before the constructor body, so the child layout params changed there already exist.
     */
    internal val binding: RtViewAvatarClusterBinding = run {
        LayoutInflater.from(context).inflate(R.layout.rt_view_avatar_cluster, this)
        // Each required child is looked up in turn; the first missing one is reported
        val avatarClusterDescription: TextView =
            ViewBindings.findChildViewById(this, R.id.avatarClusterDescription)
                ?: throw missingView(R.id.avatarClusterDescription)
        val firstAvatar: AppCompatImageView =
            ViewBindings.findChildViewById(this, R.id.firstAvatar)
                ?: throw missingView(R.id.firstAvatar)
        val overflowIcon: AppCompatImageView =
            ViewBindings.findChildViewById(this, R.id.overflowIcon)
                ?: throw missingView(R.id.overflowIcon)
        val overflowIconContainer: FrameLayout =
            ViewBindings.findChildViewById(this, R.id.overflowIconContainer)
                ?: throw missingView(R.id.overflowIconContainer)
        val secondAvatar: AppCompatImageView =
            ViewBindings.findChildViewById(this, R.id.secondAvatar)
                ?: throw missingView(R.id.secondAvatar)
        val thirdAvatar: AppCompatImageView =
            ViewBindings.findChildViewById(this, R.id.thirdAvatar)
                ?: throw missingView(R.id.thirdAvatar)
        RtViewAvatarClusterBinding(
            this,
            avatarClusterDescription,
            firstAvatar,
            overflowIcon,
            overflowIconContainer,
            secondAvatar,
            thirdAvatar
        )
    }

    /**
     * The list order is first, second, third, and each view's index sets its horizontal offset.
     */
    internal val avatarViews =
        listOf(binding.firstAvatar, binding.secondAvatar, binding.thirdAvatar)

    /**
     * Pixels by which each avatar covers the one before it.
     */
    private val avatarOverlap =
        resources.getDimensionPixelSize(R.dimen.avatar_cluster_view_avatar_overlap)

    internal val avatarBorderWidth =
        resources.getDimension(R.dimen.avatar_cluster_view_avatar_border_width)

    private var avatarSize = 0

    private var descriptionText: String = ""

    private var descriptionVisible: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Reads the chipAttrs styleable by index: 0 is a size in dp that defaults to an integer
        // resource, 1 is the description text and 2 is the visibility flag. Any attribute that is
        // missing keeps the field's default.
        avatarSize = context.obtainStyledAttributes(
            attrs, com.dradatro.android.ui.components.R.styleable.chipAttrs, 0, 0
        ).apply {
            avatarSize = ThemeUtil.dpToPx(
                getInteger(
                    0,
                    this@RtAvatarClusterView.resources.getInteger(R.integer.avatar_cluster_view_avatar_default_size)
                ),
                context
            )
            descriptionVisible =
                getBoolean(2, descriptionVisible)
            descriptionText =
                getString(1)
                    ?: descriptionText
        }.run {
            // Recycles the TypedArray and returns the avatarSize already set inside apply, so the
            // outer assignment stores the same pixel value.
            recycle()
            this@RtAvatarClusterView.avatarSize
        }

        avatarViews.forEachIndexed { index, avatarView ->
            (avatarView.layoutParams as FrameLayout.LayoutParams).apply {
                // Each avatar starts one step of (size - overlap) further along; size 40 px with
                // overlap 10 px gives margins 0, 30 and 60.
                marginStart = index * (avatarSize - avatarOverlap)
                height = avatarSize
                width = avatarSize
            }.also {
                // Reassigning the params makes the view lay out again with the new values.
                avatarView.layoutParams = it
            }
        }
        binding.overflowIconContainer.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                // Placed one step past the last avatar, 3 × (40 - 10) = 90 px in the example
                // above, so it overlaps the third avatar the same way the avatars overlap each
                // other.
                marginStart = avatarViews.size * (avatarSize - avatarOverlap)
                height = avatarSize
                width = avatarSize
            }
        }
        binding.overflowIcon.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                // Integer division, so a size of 41 px gives a 20 px icon.
                height = avatarSize / 2
                width = avatarSize / 2
            }
        }
        binding.avatarClusterDescription.apply {
            // GONE removes the description from the row's layout instead of leaving an empty gap.
            visibility = if (descriptionVisible) View.VISIBLE else View.GONE
            text = descriptionText
        }
    }

    /**
     * The message carries the id's full resource name, such as package:id/firstAvatar.
     */
    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setDescriptionText(text: String?) {
        descriptionText = text ?: ""
        // Null and empty text both hide the description; null is stored as an empty string.
        descriptionVisible = (text.orEmpty().isNotEmpty())
        binding.avatarClusterDescription.apply {
            visibility = if (descriptionVisible) View.VISIBLE else View.GONE
            this.text = descriptionText
        }
    }
}
