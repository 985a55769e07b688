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
        return User.getInstance().firstName.getObservable();
    }

    @Override
    public Observable<Boolean> isUserMale() {
        // Emits on each gender change, but the value comes from the user's isMale(), not from the
        // emitted gender.
        return User.getInstance().gender.getObservable()
                .map(gender -> User.getInstance().isMale());
    }
}
