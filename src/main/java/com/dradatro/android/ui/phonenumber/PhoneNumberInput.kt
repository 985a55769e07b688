/*
 * Phone number field that pairs a country code label with a number input, both inflated into this
 * ConstraintLayout. Setting countryCode rewrites the label and caps the number's length. Any edit
 * clears the shown error. Callers report problems through showState.
 */
package com.dradatro.android.ui.phonenumber

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.ui.R
import com.dradatro.android.ui.databinding.ViewPhoneNumberBinding

class PhoneNumberInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ViewPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true)

    var countryCode = 86

    set(value) {
        field = value
        binding.countryCodeText.setText("+$value")
        // The code digits and the number digits together may be at most 15. For example, 86 has 2
        // digits, which leaves 13 for the number.
        val phoneNumberMaxLength = 15 - value.toString().length
        // This replaces every filter already on the field, not only an earlier length filter.
        binding.phoneNumber.filters = arrayOf(InputFilter.LengthFilter(phoneNumberMaxLength))
    }

    init {
        // Assigning here runs the setter, which fills the country code text and the length filter.
        // The initializer above writes only the backing field. binding is already inflated above,
        // so the setter can use it.
        countryCode = 86
        binding.phoneNumber.addTextChangedListener(PhoneNumberTextWatcher())
    }

    inner class PhoneNumberTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Typing hides any error shown earlier, so the error stays only until the user edits
            // the number.
            showState(PhoneNumberState.NO_ERROR)
        }
    }


    /**
     * The error states differ only in the message string they show.
     */
    fun showState(state: PhoneNumberState) {
        when (state) {
            PhoneNumberState.NO_ERROR -> {
                binding.phoneNumberLayout.setShowErrorText(false)
                binding.phoneNumberLayout.isErrorEnabled = false
            }
            PhoneNumberState.INVALID_ERROR -> {
                binding.phoneNumberLayout.setShowErrorText(true)
                binding.phoneNumberLayout.isErrorEnabled = true
                binding.phoneNumberLayout.error = context.getString(R.string.phone_number_error_invalid)
            }
            PhoneNumberState.IN_USE_ERROR -> {
                binding.phoneNumberLayout.setShowErrorText(true)
                binding.phoneNumberLayout.isErrorEnabled = true
                binding.phoneNumberLayout.error = context.getString(R.string.phone_number_error_in_use)
            }
        }
    }

    /**
     * The label already holds the "+" and the code, so the result is "+86" followed by the number
     * with surrounding whitespace removed. No separator is added.
     */
    fun getFullNumber(): String = "${binding.countryCodeText.text}${binding.phoneNumber.text.toString().trim()}"
}
