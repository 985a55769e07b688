package com.dradatro.android.partneraccounts.presentation.features.details.viewmodel

import com.dradatro.android.partneraccounts.presentation.features.base.viewmodel.UserAction

/**
 * Represents the different possible actions in UI layer for the partner account details screen.
 * The user can click on the Connect/Disconnect/Continue button or on the Learn more button.
 */
sealed class UIAction : UserAction {

    /**
     * One action stands for Connect, Disconnect and Continue alike; its handler must work out
     * which applies.
     */
    object ChangeConnectionOrContinuePartnerClicked : UIAction()
    object LearnMoreClicked : UIAction()
}
