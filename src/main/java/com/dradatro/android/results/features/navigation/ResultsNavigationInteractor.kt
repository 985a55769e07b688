package com.dradatro.android.results.features.navigation

import callables.NavigationCallable
import com.dradatro.android.navigation.NavigationContract
import com.dradatro.android.navigation.model.Navigation
import io.reactivex.Observable

class ResultsNavigationInteractor : NavigationContract.Interactor {
    /**
     * fromCallable runs the callable only on subscription, on the subscriber's scheduler, once per
     * subscription.
     */
    override fun getNavigation(): Observable<Navigation> = Observable.fromCallable(NavigationCallable(2))
}
