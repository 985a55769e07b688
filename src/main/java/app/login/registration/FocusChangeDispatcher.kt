/*
 * Sends focus changes from four screens through one listener, choosing the branch by kind and
 * casting first and second to the types that branch needs. Kind 0 tells the registration presenter
 * about the gender picker, kind 1 shows or hides the soft keyboard for a questionnaire field, and
 * kind 2 reports biography text. Any other kind passes the email field to its view on every focus
 * change, whether focus is gained or lost.
 */
package app.login.registration

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.dradatro.android.login.databinding.FragmentRegistrationBinding
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.results.features.questionnaire.view.QuestionnaireItem
import com.dradatro.android.userprofile.features.edit.view.BiographyTextInputView
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditEmailView
import com.dradatro.android.util.DeviceUtil

class FocusChangeDispatcher(
    val kind: Int,
    val first: Any, // Binding, Context, BiographyTextInputView or UserProfileEditEmailView
    val second: Any // Fragment, QuestionnaireItem, EditText or AppCompatEditText
) : View.OnFocusChangeListener {

  override fun onFocusChange(view: View, hasFocus: Boolean) {
    when (kind) {
      0 -> {
        // Registration logic
        val binding = first as FragmentRegistrationBinding
        val fragment = second as RegistrationFragment
        // If the view loses focus while the gender picker already holds it, focus has moved onto
        // the picker.
        if (!hasFocus && binding.genderPicker.hasFocus()) {
          fragment.presenter.onGenderPickerFocused()
        }
      }
      1 -> {
        // Questionnaire logic
        val context = first as Context
        val item = second as QuestionnaireItem
        val configuration = context.resources.configuration
        // The keyboard is handled only on tablets or in portrait, so phones in landscape leave it
        // as it is.
        if (DeviceUtil.isTablet(context) || configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
          val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
          if (hasFocus) {
            inputMethodManager?.showSoftInput(item.inputField!!.editText, InputMethodManager.SHOW_IMPLICIT)
          } else {
            // HIDE_IMPLICIT_ONLY keeps a keyboard on screen if the user opened it explicitly.
            inputMethodManager?.hideSoftInputFromWindow(item.inputField!!.editText?.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
          }
        }
      }
      2 -> {
        // Biography logic
        val biographyView = first as BiographyTextInputView
        val editText = second as EditText
        // Biography text is reported once, when the field loses focus, not on each keystroke.
        if (!hasFocus) {
          biographyView.biographyChangedListener(editText.text.toString())
        }
      }
      else -> {
        // Email logic
        (first as UserProfileEditEmailView).onEmailEntered(second as AppCompatEditText)
      }
    }
  }
}
