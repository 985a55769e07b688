/*
 * Builds the Cast options when the Cast framework asks for them. It sets the receiver application
 * id from the companion constant, stops the receiver app when a session ends, and registers no
 * extra session providers.
 */
package com.dradatro.android.results.features.cast

import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Keeps code shrinking from removing or renaming this class, because the Cast framework finds its
 * options provider by class name.
 */
@Keep
class CastOptionsProvider : OptionsProvider {

    companion object {
        const val streamingApplicationId = "YOUR_CAST_RECEIVER_APP_ID"
    }

    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder()
            .setReceiverApplicationId(streamingApplicationId)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> = emptyList()
}
