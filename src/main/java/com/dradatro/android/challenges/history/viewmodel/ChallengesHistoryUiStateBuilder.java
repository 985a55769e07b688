/*
 * Builds the error view state that challenge history shows when there is no internet, taking the
 * message and the retry label from the held Context's string resources.
 */
package com.dradatro.android.challenges.history.viewmodel;

import android.content.Context;

import com.dradatro.android.challenges.R$drawable;
import com.dradatro.android.challenges.R$string;
import com.dradatro.android.challenges.detail.viewmodel.ErrorViewState;

public final class ChallengesHistoryUiStateBuilder {

    public final Context context;

    public ChallengesHistoryUiStateBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns a new state on each call, with the no-wifi drawable as its icon and false for both
     * boolean flags.
     */
    public final ErrorViewState buildNoInternetState() {
        return new ErrorViewState(null, context.getString(R$string.challenges_no_internet_state), R$drawable.ic_no_wifi,
                false, context.getString(R$string.challenges_retry), false, 33);
    }
}
