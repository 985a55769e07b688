package com.dradatro.android.login.model.validation

import com.dradatro.android.constants.Gender
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.entity.BirthDateValidationResult
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sign-up rules that the registration screen checks before it registers: the password rules (the first one that
 * fails is the helper text shown), the email format, the fixed minimum age without a country, and the password that
 * a social sign-up does not have.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRegistrationValidatorTest {

    @Test
    fun thePasswordShowsTheFirstRuleItBreaks() {
        assertEquals(R.string.password_rule_length, Password("aB1#").getRuleErrorResId())
        assertEquals(R.string.password_rule_lowercase, Password("SECRET#1").getRuleErrorResId())
        assertEquals(R.string.password_rule_uppercase, Password("secret#1").getRuleErrorResId())
        assertEquals(R.string.password_rule_number, Password("Secret#a").getRuleErrorResId())
        assertEquals(R.string.login_password_rule_special_character, Password("Secret12").getRuleErrorResId())
        assertFalse(Password("Secret12").isValid())

        assertEquals(R.string.password_rule_description, Password("Secret#1").getRuleErrorResId())
        assertTrue(Password("Secret#1").isValid())
    }

    @Test
    fun registrationDataIsCheckedByTheValidatorOfItsSignUp() {
        fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.timeInMillis
        fun data(validator: LoginRegistrationValidator, email: String, birthDateMs: Long?) = LoginRegistrationData(
            isRegistration = true, loginId = email, password = Password("secret"), email = email, firstName = "Ada",
            lastName = " ", birthDateMs = birthDateMs, gender = Gender.FEMALE, validator = validator
        )
        val context = RuntimeEnvironment.getApplication()

        val byEmail = data(LoginRegistrationValidator.Default(), "ada.lovelace+fit@mail.example.com", yearsAgo(20))
        assertEquals(
            ValidationResult(true, false, true, false, true, false, BirthDateValidationResult(true, 16)),
            byEmail.validate(context, byEmail).blockingGet()
        )
        val tooYoung = data(LoginRegistrationValidator.Default(), "ada@example", yearsAgo(15))
        val tooYoungResult = tooYoung.validate(context, tooYoung).blockingGet()
        assertFalse(tooYoungResult.isEmailValid)
        assertEquals(BirthDateValidationResult(false, 16), tooYoungResult.birthdateValidationResult)

        val social = data(LoginRegistrationValidator.Social, "ada@example.com", null)
        val socialResult = social.validate(context, social).blockingGet()
        assertTrue(socialResult.isPasswordValid)
        assertFalse(socialResult.birthdateValidationResult.isValid)
    }
}
