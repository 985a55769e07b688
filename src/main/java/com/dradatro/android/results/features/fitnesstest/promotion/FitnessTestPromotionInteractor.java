package com.dradatro.android.results.features.fitnesstest.promotion;

import com.dradatro.android.user.User;

import io.reactivex.Observable;

/**
 * Implementation of the {@link FitnessTestPromotionContract.Interactor}.
 */
public final class FitnessTestPromotionInteractor
        implements FitnessTestPromotionContract.Interactor {

    @Override
    public Observable<String> getUserFirstName() {
        return User.getInstance().firstName.observe();
    }

    @Override
    public Observable<Boolean> isUserMale() {
        // Emits on each gender change, but the value comes from the user's isMaleGender(), not from the
        // emitted gender.
        return User.getInstance().gender.observe()
                .map(gender -> User.getInstance().isMaleGender());
    }
}
