/*
 * Rates a password with zxcvbn on the io scheduler and turns its 0–4 score into an icon, a tint
 * color and a progress fraction. Results are pushed to a BehaviorSubject that starts with the
 * default data, so a new subscriber always gets a value at once. Each call to measure cancels the
 * previous measurement, so a slower, older result cannot overwrite a newer one.
 */
package com.dradatro.android.login.registration.view

import com.nulabinc.zxcvbn.Zxcvbn
import com.dradatro.android.login.registration.Password
import com.dradatro.android.results.lite.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PasswordStrengthIndicatorViewModel {
    val disposables = CompositeDisposable()

    val zxcvbn = Zxcvbn()

    /**
     * Holds only the most recent measurement so the next call can cancel it.
     */
    private var measurement: Disposable? = null

    val strengthIndicatorDataSubject: BehaviorSubject<StrengthIndicatorData> =
        BehaviorSubject.createDefault(StrengthIndicatorData())

    fun measure(password: Password) {
        measurement?.dispose()
        with(strengthIndicatorDataSubject) {
            // An empty password resets to the default data at once, without running the estimator.
            if (password.isEmpty()) {
                onNext(StrengthIndicatorData())
            } else {
                // Any error, including the out-of-range exceptions below, is replaced by the
                // default data. Each subscription is also added to disposables so it is disposed
                // on detach.
                disposables += Single.fromCallable { zxcvbn.measure(password.password) }
                    .map { it.score }
                    .map {
                        // An invalid password is forced to 0; a valid one is raised to at least 2.
                        // For example, valid with score 1 becomes 2 (neutral, 0.5), and invalid
                        // with score 4 becomes 0 (sad, 0.15).
                        when (password.isValid()) {
                            true -> maxOf(2, it)
                            false -> 0
                        }
                    }
                    .map {
                        val indicatorIcon = when (it) {
                            0,
                            1 -> R.drawable.sad_32
                            2 -> R.drawable.neutral_32
                            3,
                            4 -> R.drawable.happy_32
                            else -> throw IllegalStateException("Password strength should lay in range of 0-4")
                        }
                        // Every level maps to the same color resource.
                        val indicatorColor = when (it) {
                            0,
                            1,
                            2,
                            3,
                            4 -> R.color.adidas_color_adi_black_85_percent
                            else -> throw IllegalStateException("Password strength should lay in range of 0-4")
                        }
                        val score = when (it) {
                            0 -> 0.15f
                            1 -> 0.3f
                            2 -> 0.5f
                            3 -> 0.75f
                            4 -> 1f
                            else -> throw IllegalStateException("Password strength should lay in range of 0-4")
                        }
                        StrengthIndicatorData(
                            indicatorIcon = indicatorIcon,
                            indicatorColor = indicatorColor,
                            score = score
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { StrengthIndicatorData() }
                    .subscribe(this::onNext)
                    .also { measurement = it }
            }
        }
    }
}
