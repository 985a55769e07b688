/*
 * Runnable that passes the tag MOBILE_ENGAGE_IAM_DIALOG_TAG to the fragment manager's D. If a
 * fragment comes back, it is dismissed when it is a DialogFragment and is then given to k in a new
 * transaction committed with f.
 */
package app.zenvoto;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public final class DismissIamDialogTask implements Runnable {
    public final Activity activity;

    public DismissIamDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast throws ClassCastException if the activity is not a FragmentActivity.
        FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
        Fragment fragmentD = fragmentActivity.getSupportFragmentManager().D("MOBILE_ENGAGE_IAM_DIALOG_TAG");
        if (fragmentD instanceof DialogFragment) {
            ((DialogFragment) fragmentD).dismiss();
        }
        // A null result leaves nothing to act on, so no transaction is opened.
        if (fragmentD != null) {
            FragmentTransaction transactionD = fragmentActivity.getSupportFragmentManager().d();
            transactionD.k(fragmentD);
            transactionD.f();
        }
    }
}
