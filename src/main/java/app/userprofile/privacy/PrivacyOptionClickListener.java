/*
 * Click listener that sends the selection id of a privacy option view into a coroutine producer,
 * turning view clicks into channel items.
 */
package app.userprofile.privacy;

import android.view.View;

import com.dradatro.android.userprofile.features.privacy.presentation.PrivacyOptionSelectionId;
import com.dradatro.android.userprofile.features.privacy.presentation.PrivacyOptionViewState;
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacyOptionView;

import kotlinx.coroutines.channels.ProducerScope;

public final class PrivacyOptionClickListener implements View.OnClickListener {
    public final ProducerScope producerScope;
    public final UserProfilePrivacyOptionView view;

    public PrivacyOptionClickListener(UserProfilePrivacyOptionView userProfilePrivacyOptionView, ProducerScope producerScope) {
        this.view = userProfilePrivacyOptionView;
        this.producerScope = producerScope;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // State is read at each click, so the id comes from the view's current state, not the
        // state at construction.
        PrivacyOptionViewState privacyOptionViewState = this.view.state;
        // A click before any state is set, or on a state without an id, sends nothing.
        if (privacyOptionViewState != null) {
            PrivacyOptionSelectionId privacyOptionSelectionId = privacyOptionViewState.id;
            if (privacyOptionSelectionId != null) {
                this.producerScope.k(privacyOptionSelectionId);
            }
        }
    }
}
