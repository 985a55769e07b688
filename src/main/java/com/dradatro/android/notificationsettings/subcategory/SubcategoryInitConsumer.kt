/*
 * Forwards each received Boolean, unchanged, to the given view model's connectivitySubject for its
 * observers.
 */
package com.dradatro.android.notificationsettings.subcategory

import io.reactivex.functions.Consumer

internal class SubcategoryInitConsumer(val viewModel: SubcategoryViewModel) : Consumer<Boolean>{
    override fun accept(t: Boolean) {
        viewModel.connectivitySubject.onNext(t)
    }

}
