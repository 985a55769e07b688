/*
 * Sends stored store purchases that are not yet verified to the server, one per invocation.
 * onHandleIntent walks the known SKUs and skips those that lack a token or currency, are already
 * verified, or belong to another user id. For the first eligible SKU it builds a request with an
 * encoded receipt, a parsed price and a duration derived from the SKU. The network callback passes
 * the status to handleVerificationResult, which records the outcome, tracks a successful purchase,
 * refreshes the user and posts a sticky done event. A shared verifying flag, cleared by the
 * callback or when no request is sent, stops a second request from starting while one is pending.
 */
package com.dradatro.android.gold.service

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils

import at.dradatro.server.comm.resources.data.gold.PurchaseGoldRequest
import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.billing.BillingStore
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.StringUtil
import com.dradatro.android.common.util.net.WebserviceDataWrapper
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.common.util.content.ContentLib
import com.dradatro.android.gold.GoldProvider
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent
import com.dradatro.android.gold.events.GoldPurchasedEvent
import com.dradatro.android.gold.model.GoldCurrentDataModel
import com.dradatro.android.gold.model.GoldModel
import com.dradatro.android.gold.model.GoldPurchaseDataModel
import com.dradatro.android.gold.util.GoldTracker
import com.dradatro.android.logging.Logger
import com.dradatro.android.user.User
import com.dradatro.android.user.UserHelper
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.WebserviceHelper
import com.dradatro.android.webservice.callbacks.NetworkListener

import java.io.UnsupportedEncodingException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, and logTag also
 * names that thread.
 */
class GoldPurchaseService : IntentService(logTag) {

  companion object {
    internal val logTag = GoldPurchaseService::class.java.name
    /**
     * Volatile because the flag is set in onHandleIntent, cleared in network callbacks and read
     * through isVerifying, possibly from different threads.
     */
    @Volatile internal var verifying = false
    /**
     * When set, the purchase token tracking and the minutes since the last purchase are skipped
     */
    @JvmField var debugEnabled = false

    /**
     * Find index of last digit in a string
     * @return the index of the last digit in the passed string, searching down to index 1. If no digit is found there, -1 is returned
     */
    private fun findLastDigitIndex(input: String): Int {
      // Example: "$9.99" gives 4, while "9" gives -1 because index 0 is never checked.
      for (i in input.length - 1 downTo 1) {
        if (Character.isDigit(input[i])) return i
      }

      return -1
    }

    private fun encodeReceipt(purchaseToken: String): String {
      var receiptPurchaseToken = ""

      try {
        // Produces the Base64 form of the token's UTF-8 bytes; if encoding throws, the empty
        // initial value is returned after logging.
        receiptPurchaseToken = StringUtil.encodeBase64(purchaseToken.toByteArray(charset("UTF-8")))
      } catch (e: UnsupportedEncodingException) {
        Logger.error(logTag, "getEncodedReceipt, Failed to encode purchaseToken", e)
      }

      return receiptPurchaseToken
    }

    // Takes the price from the micros amount or, if that is not set, parses it from the price string
    private fun parsePrice(priceAmountMicros: Long, priceStr: String?): Float {
      if (priceAmountMicros > 0)
        // Micros are millionths of the currency unit, e.g. 4990000 becomes 4.99.
        return (priceAmountMicros / 1000000.0).toFloat()

      var price = 0f
      try {
        if (priceStr != null && priceStr.isNotEmpty()) {
          // Possible price string candidates (split by space, typical parts are currencySymbol and price number)
          val priceCandidates =
              priceStr.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

          var posOfLastDigit: Int
          var posOfLastDot: Int
          var posOfLastColon: Int
          var posOfLastMiddleDot: Int
          var posOfLastSwissApostrophe: Int
          var relevantDecimalSeparatorIdx: Int
          var isCommaDecimalSeparator: Boolean
          var priceCandidateStripped: String
          // US symbols make '.' the decimal point whatever the device locale, matching the '.' the
          // loop below inserts.
          val decimalFormat = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))

          for (priceCandidate in priceCandidates) {
            // Trim the candidate and find its last digit
            priceCandidateStripped = priceCandidate.trim()
            posOfLastDigit = findLastDigitIndex(priceCandidateStripped)

            // let is inline, so the return inside this block exits parsePrice itself.
            priceStr.let {
              posOfLastDot = priceCandidateStripped.lastIndexOf('.')
              posOfLastColon = priceCandidateStripped.lastIndexOf(',')
              posOfLastMiddleDot = priceCandidateStripped.lastIndexOf('\u00B7')
              posOfLastSwissApostrophe = priceCandidateStripped.lastIndexOf('\u2019')

              // Only the rightmost of dot, comma, middle dot or right single quote can become a
              // decimal point; every other separator is dropped as grouping.
              relevantDecimalSeparatorIdx =
                  maxOf(posOfLastDot, posOfLastColon, posOfLastMiddleDot, posOfLastSwissApostrophe)
              // True only when exactly two characters lie between the separator and the last
              // digit. Example: "1.234" has the separator at 1 and the last digit at 4, so it
              // yields 1234, while "1,234.50" turns into "1234.50" and yields 1234.5.
              isCommaDecimalSeparator = relevantDecimalSeparatorIdx + 2 == posOfLastDigit

              val priceStrBuilder = StringBuilder()

              // Keep only the digits; the last separator becomes the decimal point
              // if exactly two digits follow it
              for (i in 0..posOfLastDigit) {
                if (i == relevantDecimalSeparatorIdx && isCommaDecimalSeparator) {
                  priceStrBuilder.append('.')
                } else if (Character.isDigit(priceCandidateStripped[i])) {
                  priceStrBuilder.append(priceCandidateStripped[i])
                }
              }

              try {
                price = decimalFormat.parse(priceStrBuilder.toString()).toFloat()
                // A zero or unparsable candidate moves on to the next one; if none is positive,
                // the last parsed value, or 0, is returned.
                if (price > 0) return price
              } catch (e: Exception) {
                // Nothing to do
              }
            }
          }
        }
      } catch (e: Exception) {
        Logger.debug(logTag, "parsePrice Failed to parse price", e)
      }

      return price
    }

    /**
     * isVerifying
     *
     * @return true if verification service is currently running
     */
    @JvmStatic fun isVerifying() = verifying

    internal fun reportPurchaseError(status: Int) {
      // -500 is left unreported; handleVerificationResult treats it as a retry case along with 500
      // and 504.
      if (status != -500) {
        APMUtils.reportTransaction("premium", "Purchase", false)
        APMUtils.reportEvent("purchase_premium_error",
            EventDescription("rt_premium_purchase_fail_error_code", status))
      }
    }

    /**
     * Maps the status to three outcomes: 200 is success, 500, 504 and -500 leave the SKU
     * unverified for a later run, and any other status is a final failure. Both success and final
     * failure are stored through setVerified with their ok flag and the current time.
     */
    private fun handleVerificationResult(service: GoldPurchaseService, sku: String, priceVal: Float,
                                         currencyCode: String?, status: Int, pcId: String?) {
      var retry = false
      Logger.debug("Gold", "handleVerificationResult, status: $status")

      // make sure the sticky GoldPurchasedEvent is cleared
      EventBus.getDefault().removeStickyEvent(GoldPurchasedEvent::class.java)

      val purchaseOk = status == 200
      if (status == 500 || status == 504 || status == -500) {
        // server errors and timeouts are retried
        retry = true
      }

      // Example: status 403 gives purchaseOk false and verificationDone true, so the failure is
      // stored; status 504 stores nothing, and the SKU stays eligible next time.
      val verificationDone = !retry

      Logger.debug("Gold", "handleVerificationResult purchaseOk: $purchaseOk, retry: $retry, verificationDone: $verificationDone")

      if (verificationDone) {
        // either verification succeeded or we have a hard error ( == not a retry case)

        // remember to not send the play store subscription to the server again
        BillingStore.getInstance(service).setVerified(sku, purchaseOk, System.currentTimeMillis())

        Settings.getInstance().purchasePending.set(false)

        if (purchaseOk) {
          // Read before the user refresh below, so it reflects the gold state before this
          // purchase.
          GoldModel.getInstance().wasFreeUser.set(!User.get().isGoldUser.get())
          GoldModel.getInstance()
          GoldModel.setPurchased(true)

          // verification is done. it was successful! so lets track everything
          try {
            val tracker = GoldTracker.getInstance()

            val goldModel = GoldModel.getInstance()
            // Created on demand so that the token, order id and paywall reads below have an object
            // to read from.
            if (goldModel.purchaseData == null) {
              goldModel.purchaseData = GoldPurchaseDataModel()
            }
            val purchaseData = goldModel.purchaseData
            val googlePlayPurchaseToken = purchaseData.purchaseToken.get()
            val googlePlayOrderId = purchaseData.orderId.get()

            TrackingParams.purchaseToken.set(googlePlayPurchaseToken)
            if (pcId != null) {
              tracker.trackPurchaseWithId(service, currencyCode, priceVal, sku, googlePlayOrderId, pcId)
            } else {
              tracker.trackPurchase(service, currencyCode, priceVal, sku, googlePlayOrderId)
            }

            val selectedProductSlot: Int = purchaseData.productSlot.get()
            val paywallName = purchaseData.paywallName.get()
            val campaignId = purchaseData.campaign.get()
            // Example: paywall name "main" and slot 2 give "main.2".
            val paywallProductSlot = paywallName + "." + selectedProductSlot

            if (tracker.isTrackingEnabled(service)) {
              tracker.trackEvent(service, "inapp_gold_page_conversion", paywallProductSlot, campaignId, 0L)
            }

            if (!debugEnabled) {
              tracker.trackPurchaseToken(service, googlePlayPurchaseToken)
              val currentModel = GoldModel.getInstance()
              if (currentModel.currentData == null) {
                currentModel.currentData = GoldCurrentDataModel()
              }
              if (currentModel.currentData.lastPurchaseTime.get() > 0L) {
                val now = System.currentTimeMillis()
                // Whole minutes since the stored purchase time, e.g. 90000 ms elapsed gives 1; the
                // stored time is then reset.
                service.minutesSinceLastPurchase =
                    (now - currentModel.currentData.lastPurchaseTime.get()).toInt() / (60 * 1000)
                currentModel.currentData.lastPurchaseTime.reset()
              } else {
                service.minutesSinceLastPurchase = 0
              }
            }

            // report PURCHASE for APM
            APMUtils.reportTransaction("premium", "Purchase", true)

            Logger.debug("Gold", "trackPurchase successful!")
          } catch (e: Exception) {
            Logger.warn("Gold", "trackPurchase failed!", e)
          }

          // Reloads the user, then pushes the gold since, status and validity values read after a
          // successful refresh to the content interface.
          UserHelper().refreshUser(service, true, { success ->
            var goldSince = 0L
            var goldStatus: String? = null
            var goldValidFrom = 0L
            var goldValidTo = 0L

            if (success) {
              goldSince = User.get().goldSince.get()
              goldStatus = User.get().goldStatus.get()
              goldValidFrom = User.get().goldValidFrom.get()
              goldValidTo = User.get().goldValidTo.get()
            }

            ContentLib.contentInterface?.updateGoldStatus(goldSince, goldStatus!!, goldValidFrom, goldValidTo)
          })

        } else {
          reportPurchaseError(status)
        }
      } else {
        reportPurchaseError(status)
      }

      // notify that the verification is done
      EventBus.getDefault().postSticky(GoldPurchaseVerificationDoneEvent(status))
    }
  }

  /**
   * Updated only on a successful verification while debugEnabled is false; otherwise it keeps its
   * previous value.
   */
  @JvmField var minutesSinceLastPurchase = 0

  // cut the version name at "@"
  private val versionName: String
    get() {
      // Example: "5.1@beta" becomes "5.1"; if the package lookup throws, the empty starting value
      // is kept.
      var version = ""
      try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        version = packageInfo.versionName
      } catch (e: Exception) {

      }

      if (version.contains("@")) {
        version = version.substring(0, version.indexOf("@"))
      }

      return version
    }

  override fun onHandleIntent(intent: Intent?) {
    // Returns at once while a request is pending, since only that request's callback clears the
    // flag.
    if (verifying) return

    Logger.debug("Gold", "onHandleIntent")
    verifying = true

    // A logged-out user sends nothing, and the flag is cleared at the end of the method.
    if (!User.get().isLoggedIn()) {
      Logger.debug("Gold", "verifyPurchases user is not logged in")
    } else {

      val billingStore = BillingStore.getInstance(this)

      // try to verify every subscription in our billing store that was not yet verified
      GoldProvider.initialize(this)
      for (legacySku in GoldProvider.getSkus()) {
        Logger.debug("Gold", "checking sku " + legacySku)
        val purchaseToken = billingStore.getPurchaseToken(legacySku)
        val currencyCode = billingStore.getCurrencyCode(legacySku)
        val priceVal = parsePrice(billingStore.getPriceAmountMicros(legacySku), billingStore.getPrice(legacySku))
        val userId = billingStore.getUserId(legacySku)
        // Compared as strings, so the stored user id must match the current user's id text
        // exactly.
        val localUserId = User.get().id.get().toString()
        if (legacySku == null ||
            purchaseToken == null ||
            billingStore.isVerified(legacySku) ||
            TextUtils.isEmpty(currencyCode) ||
            userId != localUserId) {
          Logger.debug("Gold", "not verifying sku " + legacySku)
          continue
        }

        Logger.debug("Gold", "verifying sku " + legacySku)

        // Stored purchase time for the SKU, -1 when absent; the timezone offset below defaults to
        // 0.
        val purchaseTime = if (legacySku == null)
          -1L
        else
          billingStore.preferences.getLong("iap.purchased.at." + legacySku, -1L)

        val purchaseTimeTimezoneOffset = if (legacySku == null)
          0
        else
          billingStore.preferences.getInt("iap.purchased.at.timezone.offset." + legacySku, 0)

        // Sticky marker that a verification is in flight; handleVerificationResult removes it.
        EventBus.getDefault().postSticky(GoldPurchasedEvent())

        val base64Receipt = encodeReceipt(purchaseToken)

        val userIdFarmer = User.get().id.get().toString()

        // subscription duration in seconds, derived from the sku
        val subscriptionDuration = when {
          legacySku.contains("gold_1year") -> 31104000L
          legacySku.contains("gold_1month") -> 2592000L
          legacySku.contains("gold_3month") -> 7776000L
          legacySku.contains("gold_6month") -> 15552000L
          else -> 0L
        }

        // generate gold service request object
        val serviceRequest: WebserviceHelper<PurchaseGoldRequest, PurchaseGoldResponseV2> =
            WebserviceDataWrapper.createPurchaseGoldRequest(
                userIdFarmer, // user id
                packageName, // package name
                versionName, // app version
                base64Receipt, // receipt
                legacySku, // sku
                currencyCode, // currency code
                priceVal, // price
                subscriptionDuration, // sub duration
                purchaseTime, // purchase timestamp
                purchaseTimeTimezoneOffset) // users timezone offset from GMT in minutes)

        Logger.debug("Gold", "verifyPurchase sending request")

        // make the actual service call
        Webservice.purchaseGold(serviceRequest, object : NetworkListener {
          override fun onError(serviceResult: Int, exception: Exception?, message: String?) {
            Logger.debug("Gold", "verifyPurchase error")
            handleVerificationResult(this@GoldPurchaseService, legacySku, priceVal, currencyCode, serviceResult, null)
            verifying = false
          }

          override fun onSuccess(serviceResult: Int, response: Any?) {
            Logger.debug("Gold", "verifyPurchase success")
            var pcId: String? = null
            if (response is PurchaseGoldResponseV2) {
              pcId = response.data?.id
            }

            handleVerificationResult(this@GoldPurchaseService, legacySku, priceVal, currencyCode, serviceResult, pcId)
            verifying = false
          }
        })

        // only one request is made per service invocation
        return
      }
    }

    // Reached only when no request was sent, so nothing else would clear the flag.
    verifying = false
  }

}
