/*
 * Declares local storage of challenges held as events: adding one or many, observing all stored
 * ones, and removing them all.
 */
package com.dradatro.android.challenges.repository.local;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.data.Challenge;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface ChallengeLocalRepository {
    void addChallenge(Challenge challenge);

    Observable<List<BaseEvent>> getAllChallenges();

    Completable addChallenges(List<? extends BaseEvent> events);

    void removeAllChallenges();
}
