/*
 * Asks the Play in-app review API for a review flow when created and launches that flow if the
 * request succeeds. In either case the activity then finishes, so it only hosts the review prompt.
 */
package com.dradatro.android.crm.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.dradatro.android.results.lite.R

class AppReviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_review)
        val reviewManager = ReviewManagerFactory.create(this)

        with(reviewManager) {
            val reviewInfo = requestReviewFlow()
            reviewInfo.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    // request.result is the ReviewInfo the launch needs, and finish() runs when
                    // the launch task completes, whatever its outcome.
                    launchReviewFlow(this@AppReviewActivity, request.result).addOnCompleteListener { finish() }
                } else {
                    finish()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
