/*
 * Handles clicks on the registration screen, with one branch per kind. Kind 0 goes back, kinds 1
 * to 3 pass the clicked view to the fragment's avatar, country and birth-date handlers, and any
 * other kind collects the form into registration data for the presenter.
 */
package app.login.registration

import android.view.View
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.registration.RegistrationFragment

class RegistrationClickListener(
    val fragment: RegistrationFragment,
    val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        // The fragment is notified before the activity's back press. With no attached activity,
        // only the notification happens.
        fragment::onBackClicked.invoke()
        fragment.activity?.onBackPressed()
      }
      1 -> fragment::onAvatarClicked.invoke(v)
      2 -> fragment::onCountryClicked.invoke(v)
      3 -> fragment::onBirthDateContainerClicked.invoke(v)
      else -> {
        val binding = fragment.binding
        val passwordString = binding.passwordField?.editText?.text.toString().trim()
        val nameString = binding.nameField?.editText?.text.toString().trim()
        val emailString = binding.emailField?.editText?.text.toString().trim()
        // The password, name and email are trimmed, but the confirm value is passed as typed.
        val confirmPasswordString = binding.confirmPasswordField?.editText?.text.toString()
        val data = LoginRegistrationData(
            true,
            "",
            Password(confirmPasswordString),
            emailString,
            passwordString,
            nameString,
            fragment.birthDate,
            binding.genderPicker.selectedGender,
            fragment.avatarUrl,
            countryCode = fragment.countryCode,
        )
        fragment.presenter.onJoinClicked(data)
      }
    }
  }
}
