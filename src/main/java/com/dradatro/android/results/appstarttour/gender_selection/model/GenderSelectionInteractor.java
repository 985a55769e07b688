/*
 * Records a gender choice in two places. saveGender writes it to the gender field of the shared
 * User object, and postGenderEvent wraps it in a fresh UserData and posts it on the default
 * EventBus. The two methods do not depend on each other.
 */
package com.dradatro.android.results.appstarttour.gender_selection.model;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.logincomponent.event.UserDataEvent;
import com.dradatro.android.results.appstarttour.gender_selection.GenderSelectionContract;
import com.dradatro.android.user.User;

import org.greenrobot.eventbus.EventBus;

public class GenderSelectionInteractor implements GenderSelectionContract.Interactor {
    @Override
    public final void saveGender(boolean male) {
        User.get().gender.set(male ? "" : "");
    }
    @Override
    public final void postGenderEvent(boolean male) {
        UserData userData = new UserData();
        userData.setGender(male ? "" : "");
        // postSticky keeps the last UserDataEvent on the bus, so subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(new UserDataEvent(userData));
    }
}
