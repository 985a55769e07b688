/*
 * Wraps a password string with a five-rule strength check and Parcelable support. isValid and
 * getRuleErrorResId test the same rules. isValid is true only when all five pass.
 * getRuleErrorResId names the first rule that fails.
 */
package com.dradatro.android.login.registration

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.lite.R

data class Password(val password: String) : Parcelable {

    companion object {

        private val lowercaseRegex = "[a-z]".toRegex()
        private val uppercaseRegex = "[A-Z]".toRegex()
        private val digitRegex = """\d""".toRegex()
        /**
         * Matches one space or one ASCII punctuation character. ${'$'} puts a literal dollar sign
         * inside the raw string.
         */
        private val specialCharRegex = """[ !"#${'$'}%&'()*+,-./:;<=>?@\[\\\]^_`{|}~]""".toRegex()

        @JvmField
        val CREATOR: Parcelable.Creator<Password> =
            object : Parcelable.Creator<Password> {
                override fun createFromParcel(parcel: Parcel): Password {
                    // Reads back the single string that writeToParcel writes.
                    return Password(parcel.readString())
                }

                override fun newArray(size: Int): Array<Password?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Rules are checked in order: length, lowercase, uppercase, digit, special. "abc" therefore
     * reports the length rule, even though uppercase, digit and special are also missing. When
     * every rule passes, the general rule description is returned.
     */
    fun getRuleErrorResId(): Int = when {
        password.length < 8 -> R.string.password_rule_length
        !password.contains(lowercaseRegex) -> R.string.password_rule_lowercase
        !password.contains(uppercaseRegex) -> R.string.password_rule_uppercase
        !password.contains(digitRegex) -> R.string.password_rule_number
        !password.contains(specialCharRegex) -> R.string.login_password_rule_special_character
        else -> R.string.password_rule_description
    }

    fun isValid(): Boolean = password.length >= 8
            && password.contains(lowercaseRegex)
            && password.contains(uppercaseRegex)
            && password.contains(digitRegex)
            && password.contains(specialCharRegex)

    fun isEmpty(): Boolean = password.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(password)
    }
}
