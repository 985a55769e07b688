/*
 * Groups two abstract base types for the challenge progress card: an interactor that passes its
 * repository and context straight to BaseEventListInteractor, and an AndroidViewModel whose
 * subclasses must say how they react to an event.
 */
package com.dradatro.android.challenges.progresscard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.list.BaseEventListInteractor;
import com.dradatro.android.events.repository.EventRepository;

public interface ChallengeProgressContract {

    abstract class Interactor extends BaseEventListInteractor {

        public Interactor(EventRepository repository, Context context) {
            super(repository, context);
        }
    }

    abstract class ChallengeViewModel extends AndroidViewModel {

        public ChallengeViewModel(Application application) {
            super(application);
        }

        public abstract void handleEvent(BaseEvent event);
    }
}
