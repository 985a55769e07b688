/*
 * Checkbox listener that enables the binding's accept button when the box is checked and disables
 * it when unchecked. Accepting therefore requires the box to be ticked.
 */
package app.login.consent;

import android.widget.CompoundButton;

import com.dradatro.android.login.databinding.ActivityCciConsentBinding;

public final class ConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityCciConsentBinding binding;

    public ConsentCheckListener(ActivityCciConsentBinding activityCciConsentBinding) {
        this.binding = activityCciConsentBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.binding.acceptButton.setEnabled(isChecked);
    }
}
