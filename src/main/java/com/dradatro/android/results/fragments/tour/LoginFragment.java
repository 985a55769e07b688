/*
 * Email and password login form that validates input, reports results to a host through Callbacks,
 * and can switch into a forgot-password mode in the same layout. onCreateView inflates and binds
 * the views, and onViewCreated wires the editor, touch and click listeners. attemptLogin uses
 * forgotPasswordMode and the validity of both fields to decide whether to call onLogin or
 * onForgotPassword, or to show field errors. Entering forgot-password mode fades out the password
 * row and Facebook button and slides the login button and actions up into the password row's
 * place; exiting reverses this. Callbacks is set in onAttach and cleared in onDetach, so each
 * callback call checks it for null first.
 */
package com.dradatro.android.results.fragments.tour;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradatro.android.common.util.CommonConstants;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.util.ResultsTrackingHelper;

public class LoginFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    private Unbinder unbinder;

    ViewGroup rootView;

    @BindView(R.id.input_layout_email)
    TextInputLayout emailLayout;

    @BindView(R.id.email)
    AutoCompleteTextView email;

    @BindView(R.id.password_container)
    View passwordContainer;

    @BindView(R.id.input_layout_password)
    TextInputLayout passwordLayout;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.show_password_button)
    View showPasswordButton;

    @BindView(R.id.login_button)
    Button loginButton;

    @BindView(R.id.actions_container)
    View actionsContainer;

    @BindView(R.id.forgot_password_button)
    Button forgotPasswordButton;

    @BindView(R.id.use_facebook_button)
    Button useFacebookButton;

    /**
     * Set in onAttach only when the activity or parent fragment implements Callbacks. While it is
     * null, attemptLogin and the Facebook button do nothing.
     */
    private Callbacks callbacks;

    /**
     * Decides whether the login button requests a reset or logs in, whether Next moves to the
     * password field, and whether back leaves the mode.
     */
    private boolean forgotPasswordMode = false;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Offers the device's Google account names as email suggestions. With no such accounts, the
     * adapter is empty.
     */
    public static ArrayAdapter<String> buildAccountAdapter(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, names);
    }

    private static boolean isValidEmail(CharSequence email) {
        // Null, or text that doesn't fully match the shared email pattern, is invalid. matches()
        // requires the whole text to match, not just part of it.
        return email != null && CommonConstants.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean isValidPassword(CharSequence password) {
        // Only the length is checked: six or more characters passes, so "abcdef" is valid and
        // "abcde" is not.
        return password != null && password.length() >= 6;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_login, container, false);
        // Binding fills the @BindView fields through the generated ViewBinder. The unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so code that may run after the view is gone checks them
        // for null.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        email.setAdapter(buildAccountAdapter(getActivity()));
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // In forgot-password mode the password field is hidden, so Next doesn't move focus
                // there. Returning false lets the default editor action run as well.
                if (id == EditorInfo.IME_ACTION_NEXT && !forgotPasswordMode) {
                    password.requestFocus();
                }
                return false;
            }
        });
        // Typing in the email field clears any error shown on its layout.
        email.addTextChangedListener(new ClearErrorTextWatcher(emailLayout));


        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done goes through attemptLogin, which validates the fields and follows the mode.
                if (id == EditorInfo.IME_ACTION_DONE && callbacks != null) {
                    attemptLogin();
                }
                return false;
            }
        });
        // PasswordTextWatcher also clears errors and hides the show-password button while the
        // field is empty.
        password.addTextChangedListener(new PasswordTextWatcher(this, passwordLayout));

        showPasswordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Holding the button shows the password as plain text; release or cancel restores
                // masking.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    password.setTransformationMethod(null);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    password.setTransformationMethod(new PasswordTransformationMethod());
                }
                // After every touch event the cursor is put at the end of the text. Returning true
                // consumes the touch.
                password.setSelection(password.getText().length());
                return true;
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button switches the mode in both directions, and its label is swapped
                // by the enter and exit methods.
                if (forgotPasswordMode) {
                    exitForgotPasswordMode();
                } else {
                    enterForgotPasswordMode();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        useFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    callbacks.onUseFacebook();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is checked first. The parent fragment is used only when the activity
        // doesn't implement Callbacks.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else if (getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Leaves the forgot-password mode if it is active.
     *
     * @return true if the forgot-password mode was left
     */
    public boolean handleBackPressed() {
        if (forgotPasswordMode) {
            exitForgotPasswordMode();
            return true;
        } else {
            return false;
        }
    }

    private void attemptLogin() {
        // Both fields are validated before the callbacks check, but no error is shown when
        // callbacks is null.
        boolean isEmailValid = isValidEmail(email.getText());
        boolean isPasswordValid = isValidPassword(password.getText());

        if (callbacks == null) {
            return;
        }
        // In forgot-password mode only the email is considered and the password is ignored.
        if (forgotPasswordMode) {
            if (isEmailValid) {
                hideKeyboard();
                callbacks.onForgotPassword(email.getText().toString());
            } else {
                email.requestFocus();
                emailLayout.setErrorEnabled(true);
                emailLayout.setError(getString(R.string.error_invalid_email));
            }
        } else if (isEmailValid && isPasswordValid) {
            hideKeyboard();
            callbacks.onLogin(email.getText().toString(), password.getText().toString());
        } else {
            // When both fields are invalid, both errors are shown and focus stays on email,
            // because the password field takes focus only if the email was valid. Example: a valid
            // email with a 3-character password moves focus to password and shows the length
            // error.
            if (!isEmailValid) {
                email.requestFocus();
                emailLayout.setErrorEnabled(true);
                emailLayout.setError(getString(R.string.error_invalid_email));
            }

            if (!isPasswordValid) {
                if (isEmailValid) {
                    password.requestFocus();
                }
                passwordLayout.setErrorEnabled(true);
                passwordLayout.setError(getString(R.string.passwords_length));
            }
        }
    }

    /**
     * Focuses the first empty field, checking email before password, and opens the keyboard 200 ms
     * later. The activity check inside each runnable skips this if the activity is gone or
     * finishing by then. The null checks cover calls made before binding or after unbind.
     */
    public void showKeyboardForEmptyField() {
        if (email != null && email.getText() != null && email.getText().length() == 0) {
            email.requestFocus();
            email.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(email, 0);
                    }
                }
            }, 200L);
        } else if (password != null && password.getText() != null && password.getText().length() == 0) {
            password.requestFocus();
            password.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(password, 0);
                    }
                }
            }, 200L);
        }

    }

    /**
     * Does nothing when the fragment is detached or the activity is finishing. Otherwise it clears
     * focus from both fields and hides the keyboard using the email field's window token, which
     * both fields share.
     */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            email.clearFocus();
            password.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
        }
    }

    /**
     * Ignored while the view isn't bound.
     */
    public void setEmail(String emailText) {
        if (email != null) {
            email.setText(emailText);
        }
    }

    public void enterForgotPasswordMode() {
        forgotPasswordMode = true;
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);
        // dy is the password container's top minus the login button's top, so it is negative when
        // the container is above the button. Moving the button and actions by dy puts the button
        // where the password row was. Example: a container top of 200 and a button top of 320 give
        // dy = -120.
        final float dy = passwordContainer.getTop() - loginButton.getTop();
        // The password row and Facebook button only fade to alpha 0 and keep their space in the
        // layout.
        passwordContainer.animate().alpha(0f).setDuration(250).start();
        showPasswordButton.animate().alpha(0f).setDuration(250).start();
        loginButton.animate().translationY(dy).setDuration(250).start();
        actionsContainer.animate().translationY(dy).setDuration(250).start();
        useFacebookButton.animate().alpha(0f).setDuration(250).start();

        loginButton.setText(R.string.forgot_password_screen_button);
        forgotPasswordButton.setText(R.string.back_to_normal_login);

        // A screen view is reported each time the mode is entered.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "forgot_password");
    }

    /**
     * Reverses enterForgotPasswordMode: clears errors, returns faded views to alpha 1 and
     * translations to 0, and restores the original button texts. No screen view is reported.
     */
    public void exitForgotPasswordMode() {
        forgotPasswordMode = false;
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);

        passwordContainer.animate().alpha(1f).setDuration(250).start();
        showPasswordButton.animate().alpha(1f).setDuration(250).start();
        loginButton.animate().translationY(0).setDuration(250).start();
        actionsContainer.animate().translationY(0).setDuration(250).start();
        useFacebookButton.animate().alpha(1f).setDuration(250).start();

        loginButton.setText(R.string.menu_login);
        forgotPasswordButton.setText(R.string.forgot_password_button_text);
    }

    /**
     * Implemented by the host activity or parent fragment that onAttach finds.
     */
    public interface Callbacks {
        void onLogin(String email, String password);

        void onForgotPassword(String email);

        void onUseFacebook();
    }

    /**
     * A non-static inner class, so creating one needs a LoginFragment instance. This is why
     * PasswordTextWatcher calls loginFragment.super.
     */
    class ClearErrorTextWatcher implements TextWatcher {
        private final TextInputLayout inputLayout;

        public ClearErrorTextWatcher(TextInputLayout inputLayout) {
            this.inputLayout = inputLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // not used
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // not used
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing on every edit removes a validation message as soon as the user changes the
            // field.
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        }
    }


}
