/*
 * Builds the navigation model lazily, since fromCallable runs only on subscription. It maps each
 * ResultsNavigationItem, ordered by id, to a navigation item and marks the default one.
 */
package com.dradatro.android.results.features.navigation

import com.dradatro.android.navigation.NavigationContract
import com.dradatro.android.navigation.model.Navigation
import com.dradatro.android.results.di.Locator
import io.reactivex.Observable

class ResultsNavigationInteractor : NavigationContract.Interactor {
    override fun getNavigation(): Observable<Navigation> = Observable.fromCallable {
        // the tabs in the order of their positions, starting on the default tab
        val context = Locator.appContext
        val items = ResultsNavigationItem.values().sortedBy { it.id }
        val navigationItems = items.map { it.toNavigationItem(context) }
        // map keeps order, so the default item's index in the sorted list is also its index in
        // navigationItems.
        Navigation.Builder(navigationItems[items.indexOf(ResultsNavigationItem.defaultItem())], navigationItems).build()
    }
}
