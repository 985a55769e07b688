/*
 * Shared mutable state that the Docomo and gold-user consumers compare against and update.
 */
package com.dradatro.android.content.react.managers

import com.dradatro.android.user2.UserRepo
import io.reactivex.disposables.CompositeDisposable

class PremiumStatusListener(val userRepo: UserRepo) {
    var disposables: CompositeDisposable? = null
    var isGoldUser = false
    var isDocomo = false
}
