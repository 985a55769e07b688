/*
 * Provides a comment entry bar with an avatar, a text field whose end icon works as either a send
 * button or a progress spinner, and a process-wide store of unsent drafts keyed by a
 * caller-supplied string. setContent loads the avatar and wires focus handling. show restores the
 * draft, stores the callbacks and key, attaches the layout listener and sets the send icon. It
 * then collects keyboard-state changes and does not return while that flow keeps emitting, so
 * callers run it in a coroutine. hide undoes this: it saves or drops the draft, clears the key,
 * detaches the listener and closes the soft keyboard.
 */
package com.dradatro.android.socialfeed.presentation.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.network.base.Utils
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedCommentInputBarBinding
import com.dradatro.android.socialfeed.util.KeyboardHandling.getKeyboardStateChanges
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.dropWhile

class CommentInputBar(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {

    /**
     * Set by show and invoked by the send icon's click handler with the field's current text.
     */
    private var onTextSubmit: ((comment: String) -> Unit)? = null
    /**
     * Set by show and fired by layoutChangeListener whenever the bar's top edge moves upward.
     */
    private var onLayoutShrink: (() -> Unit)? = null
    /**
     * Invoked by hide on each change from visible to hidden.
     */
    private var onDismiss: (() -> Unit)? = null
    /**
     * Non-null only between show and hide, so a hide outside that window writes or removes no
     * draft.
     */
    private var cacheKey: String? = null

    private lateinit var binding: ViewSocialFeedCommentInputBarBinding
    private lateinit var layoutChangeListener: OnLayoutChangeListener

    init {
        inflate(context, R.layout.view_social_feed_comment_input_bar, this)
        ViewSocialFeedCommentInputBarBinding.bind(this).run { binding = this }
        setBackground(context.getDrawable(R.drawable.social_feed_comment_input_background))

        // A smaller top means the bar moved up, for example top 500 after oldTop 900 when the
        // keyboard pushes it. The listener is attached only while the bar is shown.
        layoutChangeListener = OnLayoutChangeListener { _, _, top, _, _, _, oldTop, _, _ ->
            if (top < oldTop) {
                onLayoutShrink?.invoke()
            }
        }
    }

    // region Lifecycle

    fun setContent(avatarUrl: String?, canCommentAsPremium: Boolean) {
        val binding = binding
        context ?: return

        val borderColor = binding.root.context.getColor(R.color.divider_light)
        val imageBuilder = ImageBuilder(context)
        // A null avatarUrl leaves the url unset and skips URL resolution.
        imageBuilder.url = avatarUrl?.let { Utils.resolveUrl(imageBuilder.appContext, it) }
        imageBuilder.transition = CrossFadeTransition()
        imageBuilder.transformations.add(
            CircleWithBorder(
                borderColor,
                resources.getDimensionPixelSize(R.dimen.social_feed_comment_input_avatar_border_width)
            )
        )
        RtImageLoader.loadImage(imageBuilder).into(binding.commentCreatorAvatar)

        binding.commentCreatorPremiumIcon.isVisible = canCommentAsPremium
        // On focus gain the keyboard opens only on tablets or in portrait. Losing focus hides the
        // bar and keeps the draft.
        binding.commentInputField
            .editText
            ?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.commentInputField.editText?.also { editText ->
                        val deviceIsTabletOrInPortrait =
                            DeviceUtil.isTablet(context) ||
                                (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                        if (deviceIsTabletOrInPortrait) {
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                                ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                } else {
                    hide(CommentInputBarCache.CacheMode.SAVE_TO_CACHE)
                }
            }
    }

    fun hide(cacheMode: CommentInputBarCache.CacheMode) {
        // This guard makes repeated calls harmless, so onDismiss and the cache write happen once
        // per visible period.
        if (isVisible) {
            isVisible = false
            onDismiss?.invoke()

            cacheKey?.also { key ->
                when (cacheMode) {
                    CommentInputBarCache.CacheMode.REMOVE_FROM_CACHE -> CommentInputBarCache.cache.remove(key)
                    // A null field text is stored as an empty string, so a later show restores an
                    // empty field.
                    CommentInputBarCache.CacheMode.SAVE_TO_CACHE ->
                        CommentInputBarCache.cache[key] = binding.commentInputField.text ?: ""
                }
            }
            cacheKey = null
            removeOnLayoutChangeListener(layoutChangeListener)

            val barContext = context
            binding.commentInputField.run {
                val deviceIsTabletOrInPortrait =
                    DeviceUtil.isTablet(barContext) ||
                        (barContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                // This uses the same tablet-or-portrait test as setContent, so the keyboard is
                // hidden only where this view would have opened it.
                if (deviceIsTabletOrInPortrait) {
                    (barContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                        ?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

    suspend fun show(
        activity: Activity,
        cacheKey: String,
        @StringRes hintRes: Int,
        saveOnHide: Boolean,
        focusInput: Boolean,
        onDismiss: () -> Unit,
        onTextSubmit: (comment: String) -> Unit,
        onLayoutShrink: () -> Unit,
        onKeyboardStateChanged: (Boolean) -> Unit = {}
    ) {
        binding.commentInputField.also { inputField ->
            inputField.isEnabled = true
            inputField.endIconTintList =
                ColorStateList(arrayOf(intArrayOf()), intArrayOf(inputField.context.getColor(R.color.accent)))

            // This restores the draft that an earlier hide saved under the same key, or an empty
            // field if there is none.
            inputField.setText(CommentInputBarCache.cache[cacheKey] ?: "")
            inputField.hint = inputField.resources.getString(hintRes)
            inputField.isHintEnabled = false
        }

        this@CommentInputBar.isVisible = true

        this@CommentInputBar.onLayoutShrink = onLayoutShrink
        this@CommentInputBar.onTextSubmit = onTextSubmit
        this@CommentInputBar.onDismiss = onDismiss
        this@CommentInputBar.cacheKey = cacheKey
        this@CommentInputBar.addOnLayoutChangeListener(layoutChangeListener)

        // Each session starts with the send icon, which replaces any spinner left by an earlier
        // submit.
        updateCommentStatus(CommentStatus.SENDABLE)

        if (focusInput) {
            binding.commentInputField.editText?.requestFocus()
        }

        // dropWhile discards closed-keyboard readings until the keyboard first opens, so an
        // initial closed state does not hide the bar at once. After the first open, every value
        // passes through.
        activity
            .getKeyboardStateChanges()
            .dropWhile { isOpen -> !isOpen }
            .collect { isOpen ->
                if (isVisible && !isOpen && saveOnHide) {
                    hide(CommentInputBarCache.CacheMode.SAVE_TO_CACHE)
                }
                onKeyboardStateChanged.invoke(isOpen)
            }
    }

    // endregion

    // region Status

    fun updateCommentStatus(status: CommentStatus) {
        binding.commentInputField.run {
            isEndIconActivated = false

            when (status) {
                CommentStatus.SENDABLE -> {
                    val barContext = this@CommentInputBar.context
                    val sendIcon = barContext.getDrawable(R.drawable.ic_send)?.apply {
                        setTint(ResultsUtils.getColorFromAttribute(barContext, R.attr.colorPrimary))
                    }
                    endIconDrawable = sendIcon
                    setEndIconOnClickListener {
                        // Switching to LOADING first swaps in the spinner and an empty click
                        // handler, so a second tap cannot resubmit. The bar stays in that state
                        // until something calls updateCommentStatus again.
                        updateCommentStatus(CommentStatus.LOADING)
                        // A null text sends nothing, yet the bar still shows the spinner.
                        text?.also { onTextSubmit?.invoke(it) }
                    }
                }
                CommentStatus.LOADING -> {
                    val progressDrawable = getProgressBarDrawable().apply {
                        setTintList(foregroundTintList)
                        if (this is Animatable) {
                            start()
                        }
                    }
                    endIconDrawable = progressDrawable
                    // An empty listener replaces the submit handler while loading.
                    setEndIconOnClickListener {}
                }
            }
        }
    }

    enum class CommentStatus {
        SENDABLE,
        LOADING
    }

    // endregion

    // region Cache for text input

    object CommentInputBarCache {
        /**
         * One map is shared by every bar in the process. An entry stays until hide runs with
         * REMOVE_FROM_CACHE for its key.
         */
        val cache: MutableMap<String, String> = mutableMapOf()

        enum class CacheMode {
            REMOVE_FROM_CACHE,
            SAVE_TO_CACHE
        }
    }

    // endregion

    private fun getProgressBarDrawable(): Drawable {
        val typedValue = TypedValue()
        // With resolveRefs false, data holds the style reference that the small progress bar style
        // points to, and that value is used as the style to read from.
        context.theme.resolveAttribute(android.R.attr.progressBarStyleSmall, typedValue, false)
        return context.obtainStyledAttributes(typedValue.data, intArrayOf(android.R.attr.indeterminateDrawable))
            .run {
                // Fails when that style defines no indeterminateDrawable. The typed array is
                // recycled only after the drawable has been read.
                if (!hasValue(0)) throw IllegalArgumentException("Attribute not defined in set.")
                val drawable = getDrawable(0)!!
                recycle()
                drawable
            }
    }
}
