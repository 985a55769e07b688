/*
 * Hosts RegistrationFragment so the user can fill in missing registration data, and reports the
 * outcome through a static ActivitySubject. start() creates or reuses that subject and launches
 * this activity, passing the mode and existing data as extras. onCreate reads the extras back and
 * shows the fragment. The first of returnSuccess, onBackPressed or a non-configuration onDestroy
 * clears the subject and finishes it with a result or an error. Each of these paths nulls the
 * field before reporting, so later paths find null and report nothing more.
 */
package com.dradatro.android.appstart.missingdata

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.appstart.ActivityFinishedException
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.ActivitySubject
import com.dradatro.android.util.lockPortrait
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class MissingDataActivity : AppCompatActivity() {

    /**
     * Holds the fragment subscription so it is dropped in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockPortrait()
        setContentView(R.layout.activity_missing_data)

        // The mode is required: a missing or wrongly typed extra throws through the !!. API 34 and
        // later use the typed getter, while older APIs cast the untyped result.
        val registrationMode = (if (Build.VERSION.SDK_INT >= 34) {
            intent.getSerializableExtra("extra_registration_mode", RegistrationMode::class.java)
        } else {
            intent.getSerializableExtra("extra_registration_mode") as? RegistrationMode
        })!!
        // Existing data is optional and stays null when start() passed none.
        val existingUserData = if (Build.VERSION.SDK_INT >= 34) {
            intent.getParcelableExtra("extra_existing_user_data", LoginRegistrationData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("extra_existing_user_data") as? LoginRegistrationData
        }
        // The registration result from the fragment is handed to returnSuccess.
        val disposable = RegistrationFragment.start(
            R.id.container,
            existingUserData,
            registrationMode,
            Single.just(supportFragmentManager),
            false
        )
            .subscribe(::returnSuccess)
        disposables += disposable
    }

    private fun returnSuccess(data: LoginRegistrationData) {
        // Copy then clear the field first, so a later back press or onDestroy sees null and cannot
        // report a second outcome.
        val activitySubject = subject
        subject = null
        activitySubject?.finishWithResult(this, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()

        // A configuration change such as rotation recreates the activity, so the pending subject
        // is kept for the new instance instead of failing with ActivityFinishedException.
        if (!isChangingConfigurations) {
            val activitySubject = subject
            subject = null
            activitySubject?.finishWithError(this, ActivityFinishedException())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving with Back reports a CancelledException to whoever called start(), unless a
        // result was already delivered.
        val activitySubject = subject
        subject = null
        activitySubject?.finishWithError(this, CancelledException("User canceled missing data screen"))
    }

    companion object {
        /**
         * This is static, so it outlives activity instances across recreation and links start() to
         * whichever instance ends the flow.
         */
        private var subject: ActivitySubject<LoginRegistrationData>? = null


        /**
         * Starts [MissingDataActivity].
         *
         * Reuses the pending subject if there is one, so the same callback is notified.
         *
         * @return [MissingDataActivity] result. Errors with
         * [com.dradatro.android.login.errorhandling.CancelledException] if the user cancels the flow.
         * Also errors with [com.dradatro.android.appstart.ActivityFinishedException] if activity is destroyed.
         */
        fun start(
            contextProvider: Single<Context>,
            existingUserData: LoginRegistrationData?,
            registrationMode: RegistrationMode
        ): Single<LoginRegistrationData> {
            val existingSubject = subject
            val activitySubject: ActivitySubject<LoginRegistrationData>

            // If a subject is still pending from an earlier start(), the new launch reuses it, so
            // both callers share one outcome.
            activitySubject =
                if (existingSubject == null) {
                    val newSubject = ActivitySubject<LoginRegistrationData>()
                    subject = newSubject
                    newSubject
                } else {
                    existingSubject
                }

            return activitySubject.start(contextProvider) {
                Intent(it, MissingDataActivity::class.java).apply {
                    // These keys must match the ones onCreate reads.
                    putExtra("extra_registration_mode", registrationMode)
                    // The cast selects the Parcelable overload of putExtra, and a null value is
                    // allowed.
                    putExtra("extra_existing_user_data", existingUserData as Parcelable?)
                }
            }
        }
    }
}
