/*
 * Connects the got-it button in a RisksDisclaimerFragment layout to the fragment's onGotItClicked,
 * and undoes that link in unbind. Construction must happen before unbind, and unbind may run only
 * once per binding.
 */
package com.dradatro.android.results.features.workout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class RisksDisclaimerFragment_ViewBinding implements Unbinder {
    public RisksDisclaimerFragment target;
    public View viewGotIt;

    @UiThread
    public RisksDisclaimerFragment_ViewBinding(final RisksDisclaimerFragment risksDisclaimerFragment, View view) {
        this.target = risksDisclaimerFragment;
        // Fails with an exception naming the handler if the layout lacks this id, instead of
        // leaving the button unwired.
        View findRequiredView = Utils.findRequiredView(view, R.id.button_got_it, "method 'onGotItClicked'");
        this.viewGotIt = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                risksDisclaimerFragment.onGotItClicked();
            }
        });
    }

    @CallSuper
    public void unbind() {
        if (this.target != null) {
            this.target = null;
            this.viewGotIt.setOnClickListener(null);
            this.viewGotIt = null;
            return;
        }
        // Reached on a second unbind, because the first one nulls target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
