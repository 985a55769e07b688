/*
 * Shows a biography field limited to 100 characters and three displayed lines, and passes each
 * accepted edit to biographyChangedListener. The inner edit text reports to this view as its
 * TextWatcher. beforeTextChanged saves the old text in previousText. afterTextChanged then either
 * puts that saved text back when the new text wraps past three lines, or updates the
 * characters-left helper text and calls the listener.
 */
package com.dradatro.android.userprofile.features.edit.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import com.google.android.material.textfield.TextInputLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.databinding.ViewUserProfileBiographyInputTextBinding
import app.login.registration.FocusChangeDispatcher

class BiographyTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    @StyleRes defStyleRes: Int = DEFAULT_STYLE_RES
) : TextInputLayout(context, attrs, defStyleRes), TextWatcher {

    internal val binding: ViewUserProfileBiographyInputTextBinding

    /**
     * Text as it was just before the latest edit; afterTextChanged writes it back to undo an edit
     * that makes the field exceed three lines.
     */
    private var previousText: String = ""

    var biographyChangedListener: (String) -> Unit = {}

    init {
        binding = ViewUserProfileBiographyInputTextBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        with(binding.secondaryInput.editText) {
            // With no inner edit text, the filter, focus and text listeners are never attached, so
            // the view never reports biography changes.
            this ?: return@with
            filters = arrayOf(InputFilter.LengthFilter(100))
            setOnFocusChangeListener(FocusChangeDispatcher(2, this@BiographyTextInputView, this))
            addTextChangedListener(this@BiographyTextInputView)
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        val editText = binding.secondaryInput.editText
        if (editText != null) {
            if (editText.lineCount > 3) {
                val changePosition: Int = editable?.length ?: (0 - previousText.length)
                editText.setText(previousText)
                // Keeps the cursor inside the restored text: typing up to 90 characters over a
                // 70-character previous text gives changePosition 90 and a cursor at 70.
                val setPosition =
                    if (changePosition >= editText.length()) editText.length() else changePosition

                editText.setSelection(setPosition)
            } else {
                updateCharactersLeft(editable?.length ?: 0)
                biographyChangedListener(editable?.toString() ?: "")
            }
        }
    }

    fun updateCharactersLeft(length: Int) {
        // For example, 37 characters give 63 in the helper text.
        val textLeft: Int = 100 - length
        binding.secondaryInput.setHelperText(
            context.getString(R.string.user_profile_bio_characters_left, textLeft)
        )
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = sequence.toString()
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // not needed for this class
    }

    companion object {
        @StyleRes
        const val DEFAULT_STYLE_RES = 0
    }
}
