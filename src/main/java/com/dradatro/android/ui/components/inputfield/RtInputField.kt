/*
 * Lays out a text input that builds its own edit text from styled attributes and adds its own
 * error and helper text views, replacing the layout's built-in helper text. The first init block
 * reads the attributes before adding the edit text, because getEditView uses the input type and
 * min lines read there; the second init block then adds the error and helper views. setHelperText
 * and setShowErrorText keep the error and helper views from showing together, and showing an error
 * can shake the whole field sideways. setMaxCharCount caps input at 100 characters and refreshes a
 * remaining-count helper on every text change, until the view is detached.
 */
package com.dradatro.android.ui.components.inputfield

import android.animation.ValueAnimator
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.widget.textChanges
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.R.styleable
import com.dradatro.android.util.StringUtil
import com.dradatro.android.zendesk.R as RtUiR
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RtInputField(context: Context, attrs: AttributeSet?) :
    TextInputLayout(context, attrs, RtUiR.attr.rtInputFieldStyle) {

    private var animateErrors: Boolean = true
    private var helperView: AppCompatTextView? = AppCompatTextView(context)
    private var errorView: AppCompatTextView? = AppCompatTextView(context)
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var minLines: Int = 1
    private var maxLines: Int? = null
    private var disposable: Disposable? = null

    init {
        setHintTextAppearance(R.style.Dradatro_InputFieldHint)
        setDefaultHintTextColor(
            ContextCompat.getColorStateList(
                context,
                R.color.input_text_text_color_selector
            )
        )

        context.theme.obtainStyledAttributes(
            attrs,
            styleable.headerAttrs,
            0,
            0
        ).apply {
            // headerAttrs: 0 animate errors, 1 input type, 2 max lines, 3 min lines, 4 helper text.
            try {
                // Attribute indexes follow the headerAttrs order given in the comment above; the
                // defaults apply when an attribute is absent.
                animateErrors = this.getBoolean(0, true)
                // This runs the overridden setHelperText, so the helper view already holds this
                // text when the second init block decides its visibility.
                helperText = this.getString(4)
                inputType = this.getInt(1, InputType.TYPE_CLASS_TEXT)
                minLines = this.getInt(3, 1)
                val maxLinesValue = this.getInt(2, -1)
                // Zero or negative values, including the -1 default, mean no line limit, so
                // maxLines is only applied to the edit text when positive.
                maxLines = if (maxLinesValue > 0) maxLinesValue else null
            } finally {
                recycle()
            }
        }

        addView(getEditView())
        maxLines?.let { editText?.maxLines = it }
    }

    /**
     * Builds the edit text from the attribute values and gives it this layout's id.
     */
    private fun getEditView(): TextInputEditText {
        return TextInputEditText(context).apply {
            inputType = this@RtInputField.inputType
            setTextAppearance(R.style.Adidas_Text_Body)
            // Multi-line fields use start gravity so text begins at the top-start corner, while
            // single-line fields only align text to the start.
            if (this@RtInputField.minLines > 1) {
                gravity = Gravity.START
            } else {
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
            id = this@RtInputField.id
            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.adidas_spacing_150)
            val verticalPadding = resources.getDimensionPixelSize(R.dimen.adidas_spacing_150)
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            this.minLines = this@RtInputField.minLines
        }
    }

    init {

        // setHelperText below never calls super, so the built-in helper stays off and only
        // helperView shows helper text.
        isHelperTextEnabled = false

        errorView?.run {
            visibility = View.GONE
            setTextAppearance(R.style.Dradatro_InputFieldError)
            addView(this)
        }

        helperView?.run {
            visibility = if (StringUtil.isEmpty(text)) View.GONE else View.VISIBLE
            setTextAppearance(RtUiR.style.Dradatro_Text_Caption)
            addView(this)
        }

        // The !! throws if this color resource cannot be resolved as a color state list.
        val colorStateList = ContextCompat.getColorStateList(context, R.color.input_text_box_color_selector)!!
        setBoxStrokeColorStateList(colorStateList)
    }

    /**
     * The limit of 100 is fixed here, both in the length filter and in the helper message.
     */
    fun setMaxCharCount() {
        helperText = context.getString(
            R.string.workout_cancellation_barrier_other_character_limit,
            100
        )
        editText?.run {
            filters = arrayOf(InputFilter.LengthFilter(100))
        }
        disposable = CompositeDisposable()
        // textChanges emits the current text on subscribe, so the helper updates at once; with 30
        // characters typed it is formatted with 100 - 30 = 70, and any error is cleared on each
        // change.
        disposable = textChanges().subscribe { newText ->
            val charachtersLeft = 100 - newText.length
            val messageWithCharLimit = context.getString(
                R.string.workout_cancellation_barrier_other_character_limit,
                charachtersLeft
            )
            helperText = messageWithCharLimit
            error = null
        }
    }

    /**
     * The !! throws if no edit text is attached; the first init block adds one, so this holds
     * after construction.
     */
    fun textChanges(): InitialValueObservable<CharSequence> = editText!!.textChanges()

    fun getText(): String? = editText?.text?.toString()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach the helper count stops updating, and reattaching does not resubscribe
        // unless setMaxCharCount is called again.
        disposable?.dispose()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout pass, so all four corners use the same radius resource each
        // time.
        setBoxCornerRadiiResources(
            RtUiR.dimen.corner_radius_xxs,
            RtUiR.dimen.corner_radius_xxs,
            RtUiR.dimen.corner_radius_xxs,
            RtUiR.dimen.corner_radius_xxs
        )
    }

    /**
     * Mirrors the message into errorView; a null or empty message hides it and shows the helper
     * again if it has text.
     */
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        errorView?.text = errorText
        setShowErrorText(!StringUtil.isEmpty(errorText))
    }

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)
        // After the super call, the child at index 3 is hidden whenever there is one, so errorView
        // alone shows the message.
        if (childCount > 3) {
            val errorView = getChildAt(3)
            errorView.visibility = View.GONE
        }
    }

    /**
     * A non-empty helper hides the error and turns error mode off; an empty one only hides the
     * helper and leaves the error state as it is.
     */
    override fun setHelperText(helperText: CharSequence?) {
        helperView?.text = helperText
        if (StringUtil.isEmpty(helperText)) {
            helperView?.visibility = View.GONE
        } else {
            helperView?.visibility = View.VISIBLE
            errorView?.visibility = View.GONE
            isErrorEnabled = false
        }
    }

    fun setText(anotherText: String?) {
        editText?.run {
            setText(anotherText)
        }
    }

    /**
     * Switches between error and helper display; both branches of the hide path hide the error and
     * turn error mode off, and they differ only in whether the helper is shown.
     */
    fun setShowErrorText(show: Boolean) {
        if (show) {
            errorView?.visibility = View.VISIBLE
            helperView?.visibility = View.GONE
            isErrorEnabled = true
            if (animateErrors) {
                // Moves translationX from 0 out to the deflection and back to 0 over 500 ms with a
                // bounce; with an 8 px deflection the field goes 0 to 8 to 0.
                val animator = ValueAnimator.ofFloat(
                    0f, resources.getDimensionPixelSize(R.dimen.input_field_error_animation_horizontal_deflection)
                        .toFloat(), 0f
                )
                animator.interpolator = BounceInterpolator()
                animator.addUpdateListener { animation -> translationX = animation.animatedValue as Float }
                animator.duration = 500
                animator.start()
            }
        } else {
            if (StringUtil.isEmpty(helperView?.text)) {
                errorView?.visibility = View.GONE
                isErrorEnabled = false
            } else {
                helperView?.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
                isErrorEnabled = false
            }
        }
    }
}
