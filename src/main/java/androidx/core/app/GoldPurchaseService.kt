/*
 * Sends one locally stored gold purchase at a time to the server for verification and applies the
 * result. onHandleWork picks the first configured gold sku that has a token, a currency and a
 * payload matching the current user, and is not yet verified. It derives a price, encodes the
 * token and posts the request, then returns before the answer arrives. The network listener passes
 * the result to handlePurchaseResult, which updates billing preferences, gold state and tracking,
 * and posts a sticky GoldPurchaseVerificationDoneEvent. The shared verificationInProgress flag
 * keeps a second run from starting until that callback clears it.
 */
package androidx.core.app

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.billing.BillingStore
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.Base64
import com.dradatro.android.common.util.net.WebserviceDataWrapper
import com.dradatro.android.common.util.tracking.DradatroCommonTracker
import com.dradatro.android.gold.GoldProvider
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent
import com.dradatro.android.gold.events.GoldPurchasedEvent
import com.dradatro.android.gold.model.GoldModel
import com.dradatro.android.gold.util.GoldTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.WebserviceHelper
import com.dradatro.android.webservice.callbacks.NetworkListener
import com.dradatro.android.abilities.AbilitiesTrackingAttributes
import com.dradatro.android.abilities.UserAbilitiesService
import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2
import at.dradatro.server.comm.resources.data.gold.PurchaseGoldRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

open class GoldPurchaseService : JobIntentService() {

    companion object {
        /**
         * Queues a verification run under the job id that the purchase screen also uses.
         */
        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, GoldPurchaseService::class.java, 2000, work)
        }

        /**
         * Written by onHandleWork and by the network listener callbacks, which may run on other
         * threads, so it is volatile; true from the start of a run until the server answers or the
         * run finds nothing to send.
         */
        @Volatile
        @JvmField
        var verificationInProgress: Boolean = false
        /**
         * While false, handlePurchaseResult resets a stored gold end time after a successful
         * purchase.
         */
        @JvmField
        var premiumStartRecorded: Boolean = false
        @JvmStatic
        fun handlePurchaseResult(purchasedService: GoldPurchaseService, sku: String?, price: Float, currency: String?, httpResponseCode: Int, serverReturnedPurchaseID: String?) {
            // Removes the sticky GoldPurchasedEvent that onHandleWork posted before sending the
            // request, whatever the outcome.
            EventBus.getDefault().removeStickyEvent(GoldPurchasedEvent::class.java)
            // Only HTTP 200 counts as success; any other code that is not a server error below is
            // stored as a verified but not purchased sku.
            val success = httpResponseCode == HttpURLConnection.HTTP_OK
            var registeredErrorOnDradaTro = false
            // Codes 500, 504 and -500 return early without writing the verified keys or clearing
            // purchasePending, so the billing preferences stay as they were.
            if (httpResponseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                || httpResponseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT
                || httpResponseCode == -500
            ) {
                registeredErrorOnDradaTro = true
            }
            if (registeredErrorOnDradaTro) {
                reportPurchaseError(httpResponseCode)
                EventBus.getDefault().postSticky(GoldPurchaseVerificationDoneEvent(httpResponseCode))
                return
            }
            var store = BillingStore.getInstance(purchasedService)
            // Serializes the three preference writes on the shared store instance; a null sku
            // skips them entirely.
            synchronized(store) {
                if (sku != null) {
                    store.preferences.edit()
                        .putLong("iap.verified.at.$sku", System.currentTimeMillis())
                        .putBoolean("iap.verified.$sku", true)
                        .putBoolean("iap.purchased.$sku", success)
                        .apply()
                }
            }
            // Cleared for every result that gets past the server error check, successful or not.
            Settings.getCommonSettings().purchasePending.set(false)
            if (success) {
                // True when the repo did not yet report a gold user, so setNewGoldUser receives
                // whether this purchase turns the user into a new gold user.
                val userIsGoldBeforeUpdate = !purchasedService.userRepo.isGoldUser()
                GoldModel.getInstance().setNewGoldUser(userIsGoldBeforeUpdate)
                GoldModel.getInstance().setGoldUser(true)

                // tracking
                try {
                    val trackingModel = GoldModel.getInstance().getPurchaseData()
                    val premiumTypeString = trackingModel.premiumType.get()
                    if (serverReturnedPurchaseID == null) {
                        DradatroCommonTracker.trackPurchase(price.toDouble(), currency, sku, null)
                        GoldTracker.logPurchase(purchasedService, currency, price.toDouble(), sku!!)
                    } else {
                        DradatroCommonTracker.trackPurchase(price.toDouble(), currency, sku, serverReturnedPurchaseID)
                        GoldTracker.logPurchase(purchasedService, currency, price.toDouble(), sku!!)
                    }
                    val previousValidFromInMillis = trackingModel.validFrom.get()
                    val previousMemberSinceInMillis = trackingModel.memberSince.get()
                    val previousValidToInMillis = trackingModel.validTo.get()
                    if (!premiumStartRecorded) {
                        val previousInsightsEndedTimeInMillis = GoldModel.getInstance().getGoldSettings().goldEndedAt.get()
                        if (previousInsightsEndedTimeInMillis > 0) {
                            val millis = System.currentTimeMillis() - previousInsightsEndedTimeInMillis
                            val minutes = millis.toInt() / 60000
                            GoldModel.getInstance().getGoldSettings().goldEndedAt.resetToDefault()
                        }
                    }
                    APMUtils.recordMetric("premium", "Purchase", true)
                } catch (exception: Exception) {
                }
                // update profile
                val userRepo = purchasedService.userRepo
                // Runs asynchronously, so handlePurchaseResult returns, and the listener clears
                // verificationInProgress, before the user is pulled and abilities are synced; the
                // done event for a success is posted only after those calls.
                GlobalScope.launch(Dispatchers.IO) {
                    val premiumMembership = userRepo.pull(true)
                    val userId = userRepo.guid()
                    val abilitiesService: UserAbilitiesService = UserAbilitiesService(userId)
                    val trackingAttributes = AbilitiesTrackingAttributes("UpdateUserAfterPurchaseUseCase", "invoke.premiumPurchaseSuccessful")
                    abilitiesService.downSyncAbilities(true, trackingAttributes)
                    if (premiumMembership) {
                        val premiumSince = userRepo.goldSince()
                        val status = userRepo.membershipStatus()
                        val premiumValidFrom = userRepo.premiumValidFrom()
                        val premiumValidTo = userRepo.premiumValidTo()
                    }
                    EventBus.getDefault().postSticky(GoldPurchaseVerificationDoneEvent(httpResponseCode))
                }
            } else {
                reportPurchaseError(httpResponseCode)
                EventBus.getDefault().postSticky(GoldPurchaseVerificationDoneEvent(httpResponseCode))
            }
        }

        @JvmStatic
        fun reportPurchaseError(httpResponseCode: Int) {
            if (httpResponseCode != -500) {
                APMUtils.recordMetric("premium", "Purchase", false)
                APMUtils.logEventWithDescriptions("purchase_premium_error", null, EventDescription("rt_premium_purchase_fail_error_code", (httpResponseCode)))
            }
        }
    }

    /**
     * Created when the service instance is constructed and used both by onHandleWork and, through
     * the service passed in, by handlePurchaseResult.
     */
    @JvmField
    val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    @Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
    final override fun dequeueWork(): JobIntentService.GenericWorkItem? {
        var dequeueWork: JobIntentService.GenericWorkItem? = null
        try {
            dequeueWork = super.dequeueWork()
        } catch (e: SecurityException) {
            APMUtils.logErrorOnce("security_exception_in_purchase", e, false)
        }
        return dequeueWork
    }

    /**
     * Every exit path either clears verificationInProgress or leaves it to the network callback; a
     * run that starts while the flag is set does nothing.
     */
    final override fun onHandleWork(workIntent: Intent) {
        if (verificationInProgress) {
            return
        }
        verificationInProgress = true
        if (!userRepo.loggedIn()) {
            verificationInProgress = false
            return
        }
        val store = BillingStore.getInstance(this)
        GoldProvider.getInstance(this)
        for (purchasedSku in ProjectConfiguration.getInstance().allGoldSkus) {
            val purchaseToken = store.getPurchasedToken(purchasedSku)
            val currency = store.getPriceCurrency(purchasedSku)
            val microPrice = store.getPriceMicros(purchasedSku)
            val strPrice = store.getPrice(purchasedSku)
            var price = 0f
            if (microPrice > 0) {
                // Micros are divided by one million, e.g. 4990000 becomes 4.99.
                price = (microPrice / 1E6).toFloat()
            } else if (strPrice != null && strPrice.length > 0) {
                // take the first positive number found in the formatted price
                try {
                    // Each whitespace separated part is scanned for its last digit, searched from
                    // the end down to index 1. The last '.', ',', middle dot or right quote counts
                    // as the decimal point only if that digit sits exactly two places after it.
                    // Example "1.234,56": last digit at 7, comma at 5, 5 + 2 = 7, so the digits
                    // build "1234.56". A part like the currency sign yields an empty string whose
                    // parse throws and is skipped.
                    val parts = strPrice.split("\\s+".toRegex()).toTypedArray()
                    val df = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
                    for (part in parts) {
                        val p = part.trim { it <= ' ' }
                        val decPit = p.length - 1
                        var decDigit = -1
                        for (k in decPit downTo 1) {
                            if (Character.isDigit(p[k])) {
                                decDigit = k
                                break
                            }
                        }
                        val decPit0 = p.lastIndexOf('.')
                        val decPit1 = p.lastIndexOf(',')
                        val decPit2 = p.lastIndexOf('\u00B7')
                        val decPit3 = p.lastIndexOf('\u2019')
                        val decPit5 = Math.max(Math.max(Math.max(decPit0, decPit1), decPit2), decPit3)
                        val isDecimal = decPit5 + 2 == decDigit
                        val digitsOnly = StringBuilder()
                        for (k in 0..decDigit) {
                            val c = p[k]
                            if (k == decPit5 && isDecimal) {
                                digitsOnly.append('.')
                            } else if (Character.isDigit(c)) {
                                digitsOnly.append(c)
                            }
                        }
                        try {
                            price = df.parse(digitsOnly.toString()).toFloat()
                            if (price > 0) {
                                break
                            }
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
            }
            val payload = store.getDeveloperPayload(purchasedSku)
            val curUserId = userRepo.userId().toString()
            // Skips skus with no token, already verified ones, an empty currency, or a developer
            // payload that is not the current user's id.
            if (purchasedSku == null || purchaseToken == null || store.isVerified(purchasedSku) || TextUtils.isEmpty(currency) || !payload.equals(curUserId)) {
                continue
            }
            // Defaults of -1 and 0 are sent when no purchase time or offset was stored.
            val purchaseGoldTimestamp = store.preferences.getLong("iap.purchased.at.$purchasedSku", -1)
            val purchaseGoldTimezoneOffset = store.preferences.getInt("iap.purchased.at.timezone.offset.$purchasedSku", 0)
            var applicationVersionCode = ""
            EventBus.getDefault().postSticky(GoldPurchasedEvent())
            val encodedPurchaseData = purchaseToken.toByteArray(Charsets.UTF_8)
            // An empty token is sent as an empty string and a failed encoding as null.
            val strBase64EncodedPurchaseToken: String? = if (encodedPurchaseData.size > 0) {
                try {
                    Base64.encode(encodedPurchaseData.size, encodedPurchaseData)
                } catch (e: IOException) {
                    null
                }
            } else ""
            val userId = userRepo.userId().toString()
            applicationVersionCode = try {
                this.packageManager.getPackageInfo(this.packageName, 0).versionName
            } catch (e: Exception) {
                ""
            }
            // Keeps only the text before the first '@', e.g. "5.2@abc" becomes "5.2".
            if (applicationVersionCode.contains("@")) {
                applicationVersionCode = applicationVersionCode.substring(0, applicationVersionCode.indexOf("@"))
            }
            // Matched by substring in this order; unknown skus send 0. Values are seconds, e.g.
            // 2592000 is 30 × 86400.
            val purchaseDurationSeconds =
                        if (purchasedSku.contains("gold_1year")) 31104000L
                        else if (purchasedSku.contains("gold_1month")) 2592000L
                        else if (purchasedSku.contains("gold_3month")) 7776000L
                        else if (purchasedSku.contains("gold_6month")) 15552000L
                        else 0L

            Webservice.purchaseGold(WebserviceDataWrapper.createPurchaseGoldHelper(
                                price,
                                purchaseGoldTimezoneOffset,
                                purchaseDurationSeconds,
                                purchaseGoldTimestamp,
                                userId,
                                this.packageName,
                                applicationVersionCode,
                                strBase64EncodedPurchaseToken,
                                purchasedSku,
                                currency
                        ) as WebserviceHelper<PurchaseGoldRequest, PurchaseGoldResponseV2>, object : NetworkListener {
                            // Errors carry no server purchase id, so tracking uses the branch
                            // without one.
                            override fun onError(httpResponseCode: Int, exc: Exception?, responseString: String?) {
                                handlePurchaseResult(this@GoldPurchaseService, purchasedSku, price, currency, httpResponseCode, null)
                                verificationInProgress = false
                            }

                            override fun onSuccess(httpResponseCode: Int, responseObject: Any?) {
                                // A response of another type or without data gives a null id,
                                // handled like the error path's missing id.
                                val response =  responseObject as? PurchaseGoldResponseV2
                                val purchaseID = response?.data?.id
                                handlePurchaseResult(this@GoldPurchaseService, purchasedSku, price, currency, httpResponseCode, purchaseID)
                                verificationInProgress = false
                            }
                        })
            // At most one sku is sent per run; the rest wait for a later run after the flag is
            // cleared.
            return
        }
        // Reached only when no configured sku qualified for sending.
        verificationInProgress = false
    }
}
