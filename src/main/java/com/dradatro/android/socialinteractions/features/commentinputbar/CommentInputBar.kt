/*
 * A comment entry bar that shows the user's avatar and an input field whose end icon either sends
 * the text or shows a spinner while a send is running. The show extension fills the field from a
 * process-wide text cache keyed by cacheKey and stores the caller's callbacks. It also attaches a
 * layout listener and starts a coroutine that watches the keyboard. hide reverses this: it saves
 * or drops the cached text, detaches the listener and may close the keyboard. show must run before
 * the send icon is tapped, because onTextChanged is lateinit.
 */
package com.dradatro.android.socialinteractions.features.commentinputbar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.dradatro.android.imageloader.GlideLoader
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsCommentInputBarBinding
import com.dradatro.android.socialinteractions.util.KeyboardHandling
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.zendesk.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

/**
 * A defStyleAttr of DEFAULT_VALUE (0) means no default style attribute is looked up.
 */
class CommentInputBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSocialInteractionsCommentInputBarBinding

    /**
     * Despite its name, this is called only when the send icon is tapped, and it receives the
     * field's current text.
     */
    lateinit var onTextChanged: ((String) -> Unit)
    /**
     * Called on every layout pass of this bar while it is shown, because the listener below
     * invokes it.
     */
    lateinit var onScrollToBottom: () -> Unit
    var onHidden: (() -> Unit)? = null

    /**
     * Cache key under which the entered text is saved when the CommentInputBar is hidden.
     * When shown again, the content is restored based on this key.
     */
    var cacheKey: String? = null

    /**
     * Holds the keyboard collector started by show. It is cancelled before a new one starts, so
     * each bar runs at most one collector.
     */
    private var keyboardStateJob: Job? = null

    /**
     * All nine bounds arguments are ignored. show adds this listener and hide removes it.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        onScrollToBottom()
    }

    /**
     * The map lives in a singleton, so every bar instance shares it for the life of the process.
     */
    object CommentInputBarCache {
        val cache = mutableMapOf<String, String>()

        enum class CacheMode {
            REMOVE_FROM_CACHE,
            SAVE_TO_CACHE
        }
    }

    /**
     * Does nothing unless the bar is visible, so a second call is harmless. For example, after
     * show with key "a" and typed text "hi", hide(SAVE_TO_CACHE) stores cache["a"] = "hi", and the
     * next show("a") restores "hi".
     */
    fun hide(cacheMode: CommentInputBarCache.CacheMode) {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            onHidden?.invoke()

            cacheKey?.let { cacheKey ->
                when (cacheMode) {
                    CommentInputBarCache.CacheMode.SAVE_TO_CACHE -> {
                        // A null text is stored as an empty string.
                        CommentInputBarCache.cache[cacheKey] = binding.commentInputField.getText() ?: ""
                    }
                    CommentInputBarCache.CacheMode.REMOVE_FROM_CACHE -> {
                        CommentInputBarCache.cache.remove(cacheKey)
                    }
                }
                // Clearing the key means the cache is written or removed at most once per show.
                this.cacheKey = null
            }
            removeOnLayoutChangeListener(layoutChangeListener)

            // The keyboard is only hidden on tablets or in portrait orientation
            val inputField: View = binding.commentInputField
            // On phones in landscape the keyboard is left open.
            if (DeviceUtil.isTablet(context) ||
                context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                    ?.hideSoftInputFromWindow(inputField.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Indeterminate drawable of the theme's small progress bar style.
     */
    private fun getProgressBarDrawable(): Drawable {
        // With resolveRefs set to false, data holds the style resource id that
        // progressBarStyleSmall points to. That style is then queried for its
        // indeterminateDrawable.
        val progressBarAttr = TypedValue()
        context.theme.resolveAttribute(android.R.attr.progressBarStyleSmall, progressBarAttr, false)

        val attrs = intArrayOf(
                android.R.attr.indeterminateDrawable
        )

        val typedArray = context.obtainStyledAttributes(progressBarAttr.data, attrs)
        // Fails loudly if the theme's small progress bar style does not define an indeterminate
        // drawable.
        if (!typedArray.hasValue(0)) {
            throw IllegalArgumentException("Attribute not defined in set.")
        }
        val drawable = typedArray.getDrawable(0)!!
        typedArray.recycle()
        return drawable
    }

    /**
     * The focus listener set here shows the keyboard when the field gains focus. Without a call to
     * this method, requestFocus in show only moves focus.
     */
    fun setAvatar(avatarUrl: String, shouldShowPremiumIcon: Boolean) {
        getContext()?.let { context ->
            binding.run {
                // This divider_light color becomes the border of the circular avatar crop.
                val color = ContextCompat.getColor(root.context, R.color.divider_light)

                val builder = ImageBuilder.create(context)
                builder.url = avatarUrl
                builder.transition = CrossFadeTransition()
                builder.transformations.add(
                        CircleWithBorder(color,
                                resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.social_interactions_comment_input_avatar_border_width).toFloat())
                )
                val loader: GlideLoader = RtImageLoader.loadImage(builder)
                loader.into(commentCreatorAvatar)

                commentCreatorPremiumIcon.visibility = if (shouldShowPremiumIcon) View.VISIBLE else View.GONE

                commentInputField.editText?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }
    }

    /**
     * Whether or not the text is cleared, the end icon always returns to the send state, for
     * example after a send finishes.
     */
    fun resetInput(shouldClearInput: Boolean) {
        if (shouldClearInput) {
            binding.commentInputField.setText("")
        }

        updateCommentStatus(CommentStatus.SENDABLE)
    }

    /**
     * The end icon is deactivated first, then each status swaps both the drawable and the click
     * handler, so the icon and its behaviour always match.
     */
    fun updateCommentStatus(status: CommentStatus) {
        val inputField = binding.commentInputField
        inputField.setEndIconActivated(false)
        when (status) {
            CommentStatus.SENDABLE -> {
                val drawable = ContextCompat.getDrawable(context, com.dradatro.android.results.lite.R.drawable.ic_send)
                    ?.also {
                        DrawableCompat.setTint(it, ThemeUtil.resolveColor(com.bumptech.glide.R.attr.colorPrimary, context))
                    }
                inputField.setEndIconDrawable(drawable)
                inputField.setEndIconOnClickListener {
                    // The text is read at tap time, so the latest input is sent. Null becomes "".
                    onTextChanged(inputField.getText() ?: "")
                }
            }
            CommentStatus.LOADING -> {
                val progressBarDrawable = getProgressBarDrawable()
                // The spinner takes the field's foreground tint, and it only animates if the
                // drawable is Animatable.
                progressBarDrawable.setTintList(inputField.foregroundTintList)
                (progressBarDrawable as? Animatable)?.start()
                inputField.setEndIconDrawable(progressBarDrawable)
                // The empty handler makes taps on the spinner do nothing while loading.
                inputField.setEndIconOnClickListener { }
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Callbacks are assigned before updateCommentStatus, so the send icon never calls an
         * uninitialized onTextChanged. Because saveOnHide defaults to false, closing the keyboard
         * does not hide the bar.
         */
        fun CommentInputBar.show(activity: FragmentActivity,
                                 cacheKey: String,
                                 saveOnHide: Boolean = false,
                                 shouldRequestFocusAfterShowing: Boolean = false,
                                 onHide: () -> Unit = {},
                                 onTextChange: (String) -> Unit,
                                 onScrollToBottom: () -> Unit = {},
                                 onKeyboardStateChanged: (Boolean) -> Unit = { }) {
            binding.commentInputField.apply {
                isEnabled = true
                // A single entry with an empty state set matches every state, so the accent color
                // applies whether the icon is pressed, disabled or idle.
                setEndIconTintList(
                        ColorStateList(arrayOf(intArrayOf()), intArrayOf(ContextCompat.getColor(context, R.color.accent)))
                )
                // A key with no cache entry starts with an empty field.
                setText(CommentInputBarCache.cache[cacheKey] ?: "")
                setHint(resources.getString(com.dradatro.android.results.lite.R.string.social_interactions_comments_text_placeholder))
                setHintEnabled(false)
            }
            visibility = View.VISIBLE
            this.onScrollToBottom = onScrollToBottom
            this.onTextChanged = onTextChange
            this.onHidden = onHide
            this.cacheKey = cacheKey
            this.addOnLayoutChangeListener(layoutChangeListener)

            updateCommentStatus(CommentStatus.SENDABLE)
            if (shouldRequestFocusAfterShowing) {
                binding.commentInputField.editText?.requestFocus()
            }

            // Runs until the activity's lifecycle scope is cancelled or show() is called again. The dropWhile only skips
            // leading false values; once the keyboard has been reported visible, every later
            // emission reaches the collector.
            keyboardStateJob?.cancel()
            // The collector is bound to the activity's lifecycle scope, not to this view.
            keyboardStateJob = activity.lifecycle.coroutineScope.launch {
                /*
                 * Make sure, that UI changes are only performed, if the software keyboard is hidden again in
                 * reaction to the currently registered event.
                 * Emissions from the flow are
                 * t0 : false -> onKeyboardStateChanged should not be called, yet
                 * t1 : true -> onKeyboardStateChanged should now be called without dropping any items in the future
                 */
                KeyboardHandling.getKeyboardStateChanges(activity).dropWhile { !it }.collect { isKeyboardVisible ->
                    if (this@show.visibility == View.VISIBLE && !isKeyboardVisible && saveOnHide) {
                        // The text is saved so that reopening the bar with the same key restores
                        // it. onKeyboardStateChanged still runs afterwards.
                        this@show.hide(CommentInputBarCache.CacheMode.SAVE_TO_CACHE)
                    }
                    onKeyboardStateChanged(isKeyboardVisible)
                }
            }
        }
    }

    /**
     * SENDABLE shows a tinted send icon that submits the text. LOADING shows a spinner that
     * ignores taps.
     */
    enum class CommentStatus {
        SENDABLE,
        LOADING
    }

    /**
     * Inflating with this as the root attaches the layout's children to the bar, and bind then
     * finds them. binding has no initializer, so it must be assigned here.
     */
    init {
        LayoutInflater.from(context).inflate(com.dradatro.android.results.lite.R.layout.view_social_interactions_comment_input_bar, this)
        binding = ViewSocialInteractionsCommentInputBarBinding.bind(this)
        background = ContextCompat.getDrawable(context, com.dradatro.android.results.lite.R.drawable.social_interactions_comment_input_background)
    }
}
