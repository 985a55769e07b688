/*
 * Records the chosen gender in two ways: on the current User object, and as a sticky EventBus
 * event carrying a UserData that holds only the gender.
 */
package com.dradatro.android.results.features.appstarttour.gender_selection.model;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.logincomponent.event.UserDataEvent;
import com.dradatro.android.results.features.appstarttour.gender_selection.GenderSelectionContract;
import com.dradatro.android.user.User;

import org.greenrobot.eventbus.EventBus;

public class GenderSelectionInteractor implements GenderSelectionContract.Interactor {

    @Override
    public final void saveGenderToUser(boolean isMale) {
        // Stores "m" for male and "f" for female.
        User.get().gender.set(isMale ? "m" : "f");
    }

    @Override
    public final void saveGenderEvent(boolean isMale) {
        final UserData userData = new UserData();
        userData.setGender(isMale ? "m" : "f");
        // EventBus keeps the most recent sticky event of this type and delivers it to subscribers
        // that register later.
        EventBus.getDefault().postSticky(new UserDataEvent(userData));
    }

}
