/*
 * Shared base for the password-login fragments. It links each fragment to a presenter supplied by
 * the subclass and to a host activity that must implement PasswordLoginCallback. Common
 * view-contract work is done here: error dialogs, showing and hiding the keyboard, and continuing
 * the login. Back presses and forgot-password clicks go to the presenter, and
 * closeAndContinueLogin passes control back to the activity. The fragment also reports start and
 * stop to the New Relic gesture observer and accepts a trace from the agent.
 */
package com.dradatro.android.login.passwordlogin

import android.content.Context
import android.support.annotation.StringRes
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.gestures.GestureObserver
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.login.R
import com.dradatro.android.login.passwordlogin.ui.EmailPhoneLoginPagerListener
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginViewListener

@Instrumented
abstract class PasswordLoginBaseFragment: Fragment(), PasswordLoginContract.View, PasswordLoginViewListener,
    OnLoginFragmentTransitionListener, OnBackPressedListener, TraceFieldInterface {

    /**
     * Assigned in onAttach. Because it is lateinit, reading it before attachment throws.
     */
    protected lateinit var callback: PasswordLoginCallback

    protected abstract val presenter: PasswordLoginContract.Presenter

    override fun onBackPressed(): Boolean? {
        return presenter.handleBackPress()
    }

    /**
     * Any exception from storing the trace is swallowed, so an agent call cannot throw out of this
     * method.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            this.trace = trace;
        } catch (e: Exception) { }
    }

    @JvmField
    var trace: Trace? = null
    private var viewCache: HashMap<*, *>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement the callback, instead of failing
        // later when onNextStep is called.
        if (activity is PasswordLoginCallback) {
            callback = activity as PasswordLoginCallback
        } else {
            throw IllegalArgumentException("parent needs to implement PasswordLoginCallback")
        }
    }

    /**
     * Empties the view cache so cached views do not outlive the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        GestureObserver.getInstance().onActivityOrFragmentStarted(this)
    }

    override fun onStop() {
        super.onStop()
        GestureObserver.getInstance().onActivityOrFragmentStopped(this)
    }

    fun showKeyboard(viewToFocus: View?) {
        //focus layout first
        viewToFocus?.requestFocus()

        // The 200 ms delay lets the requested focus settle before the keyboard is requested. The
        // activity is checked again because the fragment may have detached, or the activity may be
        // finishing, by then.
        viewToFocus?.postDelayed({
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(viewToFocus, 0)
            }
        }, 200)
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun showNoInternetError() {
        showDialog(R.string.no_internet_error_title, R.string.no_internet_error_message)
    }

    override fun onForgotPasswordClicked() {
        presenter.startForgotPassword()
    }

    override fun notifyPagerFragmentTabBarVisibilityChanged(visible: Boolean) {
        parentFragment.let {
            if (it is EmailPhoneLoginPagerListener) {

            }
        }
    }

    /**
     * Pass null for titleRes to get a dialog with only a message. Nothing is shown if the fragment
     * has no activity. The positive button has no listener, so it only dismisses the dialog.
     */
    fun showDialog(@StringRes titleRes: Int?, @StringRes stringRes: Int) {
        activity?.let {
            val dialogBuilder = AlertDialog.Builder(it)
            titleRes?.let {
                dialogBuilder.setTitle(titleRes)
            }
            dialogBuilder.setMessage(stringRes)
                .setPositiveButton(R.string.dialog_positive_button, null)
                .show()
        }
    }

    override fun closeAndContinueLogin() {
        callback.onNextStep()
    }

    override fun hideKeyboard() {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            clearFocus()

            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The window token comes from the activity's content view rather than from a
            // particular field, so the keyboard is hidden for the whole window.
            val view = contentView
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Looked up once, on first access, and then cached. If the activity is missing at that moment,
     * null stays cached.
     */
    private val contentView: View? by lazy {
        activity?.findViewById<View>(android.R.id.content)
    }

    override fun showInternalServerError() {
        showDialog(null, R.string.internal_server_error_message)
    }

    /**
     * Attach it to a field inside a TextInputLayout. The first edit after an error clears the
     * error text and turns the error off, which also removes the space reserved for it.
     */
    class ClearErrorTextWatcher(private val textInputLayout: TextInputLayout) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            textInputLayout.error = null
            textInputLayout.isErrorEnabled = false
        }
    }

    /**
     * Implemented by the host activity. onNextStep is called through closeAndContinueLogin when
     * this step is finished and login should move on.
     */
    interface PasswordLoginCallback {
        fun onNextStep()
    }
}
