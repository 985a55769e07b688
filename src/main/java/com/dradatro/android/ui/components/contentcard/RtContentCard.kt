/*
 * Implements a content card: a ConstraintLayout whose height is fixed by its Size and whose
 * children show a title, up to two values, a background image, a teaser badge, tags, extra info, a
 * premium icon, a brand label and a bookmark icon. In init, the layout is inflated into the card,
 * the children are bound by ID, and then the styled attributes are resolved. setSize changes
 * styling, padding, badge position and size-dependent visibility. setData fills the views from a
 * Data value and loads the image. Both setSize and setData gate several views on the current size,
 * so the size in effect when setData runs decides what becomes visible.
 */
package com.dradatro.android.ui.components.contentcard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.R.styleable
import com.dradatro.android.ui.components.badge.RtBadge
import com.dradatro.android.ui.components.databinding.ViewContentCardBinding
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.tag.RtTag
import com.dradatro.android.ui.components.viewutils.PropertyManager

class RtContentCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init from createBinding right after inflation. The bookmark setter, setSize and
     * setData all read it, so none of them may run before that assignment.
     */
    private val binding: ViewContentCardBinding

    /**
     * False until the first setSize call. That call only flips the flag, and every later call also
     * requests a layout pass.
     */
    private var sizeInitialized = false

    private val manager = PropertyManager(
        context,
        styleable.RtContentCard,
        attrs,
        defStyleAttr,
    )

    /**
     * Maps the integer attribute to a Size by ordinal, so 0 is Small and 3 is Highlight. A missing
     * attribute reads as Highlight's ordinal, and an out-of-range value such as 7 falls back to
     * Highlight through getOrElse.
     */
    private val cardSizeDelegate = manager.defineProperty(0) { typedArray, attribute: Int ->
        val default = Size.Highlight
        val sizes = Size.values()
        val size = typedArray.getInt(attribute, default.ordinal)
        sizes.getOrElse(size) { default }
    }

    /**
     * Reads and writes go through the delegate created by the manager above; setSize is the public
     * way to change it.
     */
    private var cardSize: Size by cardSizeDelegate

    /**
     * The icon is shown only when the state is not Hidden and the card is not Small. Reassigning
     * the same value, as setSize does, recomputes visibility for the new size.
     */
    var bookmarkState: Data.BookmarkState = Data.BookmarkState.Hidden
        set(value) {
            field = value

            binding.bookmarkImageView.visibility =
                if (value != Data.BookmarkState.Hidden && cardSize != Size.Small) View.VISIBLE else View.GONE
            binding.bookmarkImageView.setImageResource(
                if (value == Data.BookmarkState.Bookmarked) {
                    R.drawable.bookmark_filled_border_32
                } else {
                    R.drawable.bookmark_border_32
                }
            )
        }

    /**
     * The order matters: the children must be inflated before createBinding can find them, and the
     * binding must exist before resolve, because code that reads the binding may run from then on.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_content_card, this)
        binding = createBinding()
        manager.resolve()

        // Passes the current state to the listener and does not change it; the caller must set
        // bookmarkState or call setData to update the icon.
        binding.bookmarkImageView.setOnClickListener {
            bookmarkStateListener?.invoke(bookmarkState)
        }
        setOnClickListener {
            clickListener?.invoke()
        }
    }

    /**
     * The listeners are read at click time, so they can be assigned after construction.
     */
    var bookmarkStateListener: ((Data.BookmarkState) -> Unit)? = null

    var clickListener: (() -> Unit)? = null

    /**
     * Clones the current constraints of the root container, changes only the teaser badge's
     * horizontal bias and applies them back. This requires the teaser badge to be a constrained
     * child of rootContainer.
     */
    private fun applyBadgeConstraints() {
        ConstraintSet().apply {
            clone(binding.rootContainer)
            // Bias of the teaser badge: 0 for small cards, 1 for all other sizes
            val bias = if (isSmall()) 0.0f else 1.0f
            getConstraint(R.id.teaser_badge).layout.horizontalBias = bias
            applyTo(binding.rootContainer)
        }
    }

    fun isSmall(): Boolean {
        return cardSize == Size.Small
    }

    /**
     * The height is always forced to the exact size given by the current Size's dimension,
     * ignoring the parent's height spec; the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resources.getDimensionPixelSize(cardSize.heightRes)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * Size-dependent visibility here uses the current cardSize, and the bookmark state is assigned
     * last through its setter so that its size check also applies.
     */
    fun setData(contentCardData: Data) = with(binding) {
        // Main section
        titleTextView.text = contentCardData.title

        // Position the teaser badge for the current size
        applyBadgeConstraints()

        // Bottom section
        contentCardData.contentValues.let {
            primaryDataIconView1.setImageDrawable(it.value1.icon)
            primaryDataTextView1.text = it.value1.data
            // When value2 is null, the second icon and text keep their previous content, but the
            // flow that holds them is hidden below.
            it.value2?.let { contentValue ->
                primaryDataIconView2.setImageDrawable(contentValue.icon)
                primaryDataTextView2.text = contentValue.data
            }
            primaryValues2Flow.visibility = if (it.value2 != null) View.VISIBLE else View.GONE
        }

        // Background image

        contentCardData.imageBuilder.let { imageBuilder ->
            with(contentCardData.showLightImageOverlay) {
                RtImageLoader.clear(imageView)
                imageBuilder.placeholderColor = com.dradatro.android.zendesk.R.color.winter_wonderland
                // On success, the overlay follows the flag; on failure, the dark gradient is
                // always used, whatever the flag says.
                imageBuilder.listener = object : ImageLoader.ImageLoadListener {
                    override fun onResourceReady(drawable: Drawable): Boolean {
                        updateOverlay(this@with)
                        return false
                    }

                    override fun onLoadFailed(): Boolean {
                        updateOverlay(false)
                        return false
                    }
                }
                RtImageLoader.loadImage(imageBuilder).into(imageView)
            }
        }
        // Teasers
        contentCardData.teaser.let {
            teaserBadge.text = it?.text
            teaserBadge.visibility = if (it != null) View.VISIBLE else View.GONE
        }

        // Tags
        contentCardData.tags.let {
            // Null or empty tags hide the whole flow. For example, ["run"] shows tag1 as "run",
            // sets tag2's text to null and hides it. A second tag appears only when there are at
            // least two tags and the card is not Small.
            tagFlow.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            tag1.text = it?.firstOrNull()
            tag2.text = it?.getOrNull(1)
            tag2.visibility = if ((it?.size ?: 0) > 1 && cardSize != Size.Small) View.VISIBLE else View.GONE
        }

        // Additional info
        additionalInfoTextView.text = contentCardData.additionalInfo
        // The extra info appears only when there are no tags and the info is non-empty. For
        // example, tags ["x"] with info "y" keeps it hidden, while null tags with info "y" shows
        // it.
        additionalInfoTextView.visibility =
            if (contentCardData.tags.isNullOrEmpty() && contentCardData.additionalInfo.isNullOrEmpty().not()) View.VISIBLE else View.GONE

        // Premium icon

        premiumIcon.visibility = if (contentCardData.showPremium) View.VISIBLE else View.GONE

        // Brand or athlete label

        binding.brandOrAthleteTextView.text = contentCardData.brandOrAthleteName
        // Shown for any non-null name on a card that is not Small; setSize later decides from the
        // text instead, so an empty name hidden there may reappear here.
        binding.brandOrAthleteTextView.visibility =
            if (cardSize != Size.Small && contentCardData.brandOrAthleteName != null) View.VISIBLE else View.GONE

        // Bookmark status

        bookmarkState = contentCardData.bookmarkState
    }

    /**
     * Restyles the card for the new size and re-evaluates visibility that setData set under the
     * old size, using the texts already shown.
     */
    fun setSize(size: Size) {
        cardSize = size

        // Update the title text style
        binding.titleTextView.setTextAppearance(if (cardSize == Size.Highlight || isSmall()) com.dradatro.android.zendesk.R.style.Dradatro_Text_Hero else com.dradatro.android.zendesk.R.style.Dradatro_Text_Title)
        binding.titleTextView.maxLines = if (isSmall()) 3 else 2
        // Set auto text size support
        if (isSmall()) {
            // Dividing the pixel size by scaledDensity converts it back to sp. With a step of max
            // minus min, only the two end sizes are available: for example, 18 sp and 28 sp give a
            // step of 10, so the title is either 18 or 28 sp.
            val minTextSize =
                (resources.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.text_size_title) / resources.displayMetrics.scaledDensity).toInt()
            val maxTextSize =
                (resources.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.text_size_hero) / resources.displayMetrics.scaledDensity).toInt()
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.titleTextView,
                minTextSize,
                maxTextSize,
                maxTextSize - minTextSize,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
        // Update the padding of the root container
        val paddingResId = when (cardSize) {
            Size.Highlight, Size.Large -> R.dimen.content_card_margin_side_large
            Size.Medium, Size.Small -> R.dimen.content_card_margin_side_small
        }

        // Only the start and end padding change, and the current top and bottom padding are kept.
        with(resources.getDimension(paddingResId).toInt()) {
            binding.rootContainer.setPaddingRelative(this, binding.rootContainer.paddingTop, this, binding.rootContainer.paddingBottom)
        }

        // Position the teaser badge for the current size
        applyBadgeConstraints()

        // Update the visibility of the brand or athlete name
        binding.brandOrAthleteTextView.visibility =
            if (isSmall().not() && binding.brandOrAthleteTextView.text.isNullOrEmpty().not()) View.VISIBLE else View.GONE

        // Update the visibility of the bookmark icon
        bookmarkState = bookmarkState

        // Update the visibility of the tag
        binding.tag2.visibility =
            if (isSmall().not() && binding.tag2.text.isNullOrEmpty().not()) View.VISIBLE else View.GONE

        // Update the top margin of the tag flow
        (binding.tagFlow.layoutParams as? MarginLayoutParams)?.apply {
            topMargin = resources.getDimension(
                if (isSmall()) {
                    R.dimen.content_card_spacing
                } else {
                    com.dradatro.android.zendesk.R.dimen.spacing_xs
                }
            ).toInt()
        }
        // Calls after the first one need a new measure, because onMeasure derives the height from
        // cardSize.
        if (sizeInitialized) {
            requestLayout()
        } else sizeInitialized = true
    }

    /**
     * The declaration order is the ordinal used by the size attribute, so reordering the constants
     * changes what the XML values mean.
     */
    enum class Size(@DimenRes val heightRes: Int) {
        Small(R.dimen.content_card_height_small),
        Medium(R.dimen.content_card_height_medium),
        Large(R.dimen.content_card_height_large),
        Highlight(R.dimen.content_card_height_highlight)
    }

    /**
     * Everything except the title, the first value and the image builder is optional; the defaults
     * hide the matching views.
     */
    data class Data(
        val title: String,
        val contentValues: ContentValues,
        val imageBuilder: ImageBuilder,
        val teaser: Teaser? = null,
        val tags: List<String>? = null,
        val additionalInfo: String? = null,
        val brandOrAthleteName: String? = null,
        val showPremium: Boolean = false,
        val bookmarkState: BookmarkState = BookmarkState.Hidden,
        val showLightImageOverlay: Boolean = false,
    ) {
        /**
         * value1 is always shown; value2, when present, fills the second icon and text.
         */
        data class ContentValues(
            val value1: ContentValue,
            val value2: ContentValue? = null
        ) {
            data class ContentValue(val icon: Drawable, val data: String)
        }

        data class Teaser(
            val text: String,
            val backgroundColor: Int? = null,
            val textColor: Int? = null
        )

        /**
         * Hidden hides the icon; the other two choose between the border icon and the filled icon.
         */
        enum class BookmarkState {
            Hidden,
            NotBookmarked,
            Bookmarked
        }
    }

    /**
     * Looks up each child of this card by ID and throws through missingView when one is absent.
     * Some lookups keep no result, so they only check that the view exists. The card itself is
     * passed as the binding's root.
     */
    private fun createBinding(): ViewContentCardBinding {
        val binding = this
        val additionalInfoTextView = ViewBindings.findChildViewById<TextView>(binding, R.id.additional_info_text_view)
            ?: binding.missingView(R.id.additional_info_text_view)
        val bookmarkImageView = ViewBindings.findChildViewById<RtImageView>(binding, R.id.bookmark_image_view)
            ?: binding.missingView(R.id.bookmark_image_view)
        val brandOrAthleteTextView = ViewBindings.findChildViewById<TextView>(binding, R.id.brand_or_athlete_text_view)
            ?: binding.missingView(R.id.brand_or_athlete_text_view)
        ViewBindings.findChildViewById<Flow>(binding, R.id.description_values_flow)
            ?: binding.missingView(R.id.description_values_flow)
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.image_view)
            ?: binding.missingView(R.id.image_view)
        val premiumIcon = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.premium_icon)
            ?: binding.missingView(R.id.premium_icon)
        val primaryDataIconView1 = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.primary_data_icon_view_1)
            ?: binding.missingView(R.id.primary_data_icon_view_1)
        val primaryDataIconView2 = ViewBindings.findChildViewById<AppCompatImageView>(binding, R.id.primary_data_icon_view_2)
            ?: binding.missingView(R.id.primary_data_icon_view_2)
        val primaryDataTextView1 = ViewBindings.findChildViewById<TextView>(binding, R.id.primary_data_text_view_1)
            ?: binding.missingView(R.id.primary_data_text_view_1)
        val primaryDataTextView2 = ViewBindings.findChildViewById<TextView>(binding, R.id.primary_data_text_view_2)
            ?: binding.missingView(R.id.primary_data_text_view_2)
        ViewBindings.findChildViewById<LinearLayoutCompat>(binding, R.id.primary_values_1_flow)
            ?: binding.missingView(R.id.primary_values_1_flow)
        val primaryValues2Flow = ViewBindings.findChildViewById<LinearLayoutCompat>(binding, R.id.primary_values_2_flow)
            ?: binding.missingView(R.id.primary_values_2_flow)
        val rootContainer = ViewBindings.findChildViewById<ConstraintLayout>(binding, R.id.root_container)
            ?: binding.missingView(R.id.root_container)
        val tag1 = ViewBindings.findChildViewById<RtTag>(binding, R.id.tag1)
            ?: binding.missingView(R.id.tag1)
        val tag2 = ViewBindings.findChildViewById<RtTag>(binding, R.id.tag2)
            ?: binding.missingView(R.id.tag2)
        val tagFlow = ViewBindings.findChildViewById<Flow>(binding, R.id.tag_flow)
            ?: binding.missingView(R.id.tag_flow)
        val teaserBadge = ViewBindings.findChildViewById<RtBadge>(binding, R.id.teaser_badge)
            ?: binding.missingView(R.id.teaser_badge)
        val titleTextView = ViewBindings.findChildViewById<TextView>(binding, R.id.title_text_view)
            ?: binding.missingView(R.id.title_text_view)
        ViewBindings.findChildViewById<Flow>(binding, R.id.top_section_flow)
            ?: binding.missingView(R.id.top_section_flow)
        ViewBindings.findChildViewById<Space>(binding, R.id.top_spacer)
            ?: binding.missingView(R.id.top_spacer)
        return ViewContentCardBinding(
            binding,
            additionalInfoTextView,
            bookmarkImageView,
            brandOrAthleteTextView,
            imageView,
            premiumIcon,
            primaryDataIconView1,
            primaryDataIconView2,
            primaryDataTextView1,
            primaryDataTextView2,
            primaryValues2Flow,
            rootContainer,
            tag1,
            tag2,
            tagFlow,
            teaserBadge,
            titleTextView,
        )
    }

    /**
     * Builds the error message from the resource name of the missing ID and throws, so a layout
     * that lacks any required child fails during construction.
     */
    private fun View.missingView(id: Int): Nothing = throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(id)
    )
    /**
     * A light overlay tints the image with a translucent white colour, and any other case uses the
     * heavy dark gradient drawable.
     */
    private fun updateOverlay(showLightImage: Boolean) = when (showLightImage) {
        true -> binding.imageView.foreground = ColorDrawable(
            ContextCompat.getColor(
                context,
                R.color.content_card_transparent_white
            )
        )
        false -> binding.imageView.foreground = ContextCompat.getDrawable(context, R.drawable.gradient_dark_heavy)
    }
}
