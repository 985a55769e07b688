/*
 * Handles the outcome of a Google sign-in task. A successful task with an account goes to the view
 * model's login. Any other outcome relaunches the sign-in intent and suppresses the activity
 * transition animation.
 */
package app.login.google

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dradatro.android.login.google.GoogleLoginFragment

class GoogleSignInCompleteListener(private val fragment: GoogleLoginFragment) :
    OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful && task.result != null) {
                fragment.viewModel.login(task.result!!)
        } else {
            // The retry only happens while the fragment has an activity; otherwise the failure is
            // dropped silently.
            fragment.activity?.let {
                // 1851 is the request code of the Google sign-in flow
                fragment.startActivityForResult(fragment.signInClientLazy.value.signInIntent, 1851)
                it.overridePendingTransition(0, 0)
            }
        }
    }
}
