/*
 * Connects to the Play Billing client, loads product details and owned purchases for the
 * configured SKUs, and mirrors them into BillingStore preferences. connect builds the client and
 * starts the connection. If queryOnConnect is set, BillingConnectionListener then launches
 * queryData, and queryData also runs after each OK or already-owned purchase update. queryData
 * fetches details and purchases through suspend wrappers around the async client callbacks,
 * acknowledges unacknowledged purchases, writes price and purchase keys per SKU, and sends local
 * broadcasts when entitlement or prices change. The started flag and the billingClient field are
 * shared by all of these, and queries return early or empty until the client reports ready.
 */
package com.dradatro.android.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.GregorianCalendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * subscriptionSkus may be null, in which case no subscription details are requested. signingKey
 * must be Base64 text of an X.509-encoded RSA public key for publicKey to parse.
 */
class BillingHelper constructor(
        private val subscriptionSkus: Array<out String>?,
        private val signingKey: String,
        internal val testMode: Boolean,
        private val queryOnConnect: Boolean) {

    /**
     * Held as null, so queryData passes no in-app SKU list and getProductInfo skips the INAPP
     * detail query.
     */
    private val inAppSkus: Array<out String>? = null

    companion object {
        /**
         * Shared by all instances. queryData fills it from fetched SkuDetails and
         * launchPurchaseFlow reads it, so a SKU can only be bought after a query has cached its
         * details.
         */
        val productDetailsCache = mutableMapOf<String, SkuDetails>()
    }

    /**
     * Volatile because it is read from billing callbacks and coroutines on other threads; connect
     * sets it and disconnect clears it.
     */
    @Volatile
    var started = false
    /**
     * Set by connect to the application context. queryData uses it for BillingStore and
     * broadcasts, so queryData must not run before connect.
     */
    lateinit var context: Context
    var billingClient: BillingClient? = null

    /**
     * Decoded and parsed on first access only, so bad Base64 or key bytes throw at that point
     * rather than at construction.
     */
    internal val publicKey: PublicKey by lazy {
        val decoded = Base64.decode(signingKey, Base64.DEFAULT)
        KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(decoded))
    }

    init {
        // needsRefresh starts true and is set again whenever the network is down, so one query is
        // launched per reconnect. For example, down then up launches one queryData, while repeated
        // up events launch none.
        object : BroadcastReceiver() {
            private var needsRefresh = true
            override fun onReceive(contextArg: Context?, intent: Intent?) {
                val connMgr = contextArg?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        ?: return
                val networkInfo = connMgr.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    if (needsRefresh) {
                        if (queryOnConnect) {
                            GlobalScope.launch { queryData() }
                        }
                        needsRefresh = false
                    }
                } else {
                    needsRefresh = true
                }
            }
        }
    }

    /**
     * Ignores the delivered purchase list and re-reads everything through queryData, blocking the
     * callback thread until it finishes. Other response codes, such as a user cancel, do nothing.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>?
        -> runBlocking {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryData()
        }
    }
    }

    /**
     * Only unacknowledged purchases are sent. Each one is skipped once disconnect has cleared
     * started, and a client that is not ready makes the call a no-op through the null-safe call.
     */
    fun acknowledgePurchases(purchases: List<Purchase>) =
            purchases.filter { purchase -> !purchase.isAcknowledged }.forEach { purchase ->
                // only acknowledge while connected
                if (!this.started) return@forEach
                getReadyClient()?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()) {
                    // result is not used
                }
            }

    /**
     * Returns null both when no client exists and when one exists but is not connected; callers
     * treat either case as nothing to do.
     */
    fun getReadyClient(): BillingClient? = this.billingClient?.let { if (it.isReady) it else null }

    /**
     * Runs the SUBS and then the INAPP detail query in sequence, suspending on each callback. A
     * failed or null result adds nothing, so the list may be partial or empty.
     */
    suspend fun getProductInfo(subs: List<String>?, inApp: List<String>?): List<SkuDetails> {
        val billingClient = getReadyClient() ?: return emptyList()
        val productInfo = mutableListOf<SkuDetails>()
        if (subs != null) {
            // resume runs on every result, so the coroutine is released even when the response is
            // not OK.
            suspendCoroutine<Unit> { oneInnerContinuation ->
                billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                        .setType(BillingClient.SkuType.SUBS)
                        .setSkusList(subs)
                        .build()) { billingResult, details ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                        productInfo.addAll(details)
                    }
                    oneInnerContinuation.resume(Unit)
                }
            }
        }
        if (inApp != null) {
            suspendCoroutine<Unit> { oneInnerContinuation ->
                billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                        .setType(BillingClient.SkuType.INAPP)
                        .setSkusList(inApp)
                        .build()) { billingResult, details ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                        productInfo.addAll(details)
                    }
                    oneInnerContinuation.resume(Unit)
                }
            }
        }
        return productInfo
    }

    /**
     * Collects subscriptions first, then in-app purchases. A failed query is skipped silently, so
     * an error looks the same as owning nothing.
     */
    suspend fun getPurchases(): List<Purchase> {
        val billingClient = getReadyClient() ?: return emptyList()
        val cacheAvailablePurchases = mutableListOf<Purchase>()
        suspendCoroutine<Unit> { oneInnerContinuation ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, p ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    cacheAvailablePurchases.addAll(p)
                }
                oneInnerContinuation.resume(Unit)
            }
        }
        suspendCoroutine<Unit> { oneInnerContinuation ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, p ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    cacheAvailablePurchases.addAll(p)
                }
                oneInnerContinuation.resume(Unit)
            }
        }
        return cacheAvailablePurchases
    }

    /**
     * Off the main thread, the caller is blocked until the listener reports setup finished or
     * disconnected. On the main thread, the connection starts without waiting and no continuation
     * is passed.
     */
    fun connect(ctx: Context) {
        this.context = ctx.applicationContext
        this.started = true
        val billingClient = BillingClient.newBuilder(this.context)
                .enablePendingPurchases()
                .setListener(purchaseListener)
                .build()
        this.billingClient = billingClient
        if (!billingClient.isReady) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                billingClient.startConnection(BillingConnectionListener(this, null))
            } else {
                runBlocking {
                    suspendCoroutine<Unit> {
                        billingClient.startConnection(BillingConnectionListener(this@BillingHelper, it))
                    }
                }
            }
        }
    }

    /**
     * started is cleared first so that pending setup callbacks and acknowledgePurchases stop
     * acting. The client is ended and dropped only when getReadyClient returns it.
     */
    fun disconnect() {
        this.started = false
        val billingClient = getReadyClient() ?: return
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        this.billingClient = null
    }

    fun launchPurchaseFlow(activity: FragmentActivity, sku: String, developerPayload: String): Boolean {
        val billingClient = getReadyClient() ?: return false
        try {
            val skuDetails = productDetailsCache[sku] ?: return false
            val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(developerPayload)
                    .build()
            billingClient.launchBillingFlow(activity, flowParams)
            return true
        } catch (e: Exception) {
            // ignored
        }
        return false
    }

    /**
     * Blocking entry for callers outside coroutines; any exception from the query is swallowed.
     */
    fun queryDataBlocking() {
        try {
            runBlocking { queryData() }
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * Returns at once if the client is not ready. For each SKU it caches and stores prices, then
     * saves or clears purchase keys, then broadcasts if the purchased flag changed.
     */
    suspend fun queryData() {
        getReadyClient() ?: return
        val subs = subscriptionSkus?.toList()
        val inApp = inAppSkus?.toList()
        val productInfo = getProductInfo(subs, inApp)
        val purchases = getPurchases()
        this.acknowledgePurchases(purchases)
        // In-app SKUs come first. A purchase matches a SKU when its skus list contains it, and
        // only the first match is used.
        val allSkus = (inApp ?: emptyList()).plus(subs ?: emptyList())
        var hasPriceUpdates = false
        val store = BillingStore.getInstance(this.context)
        for (sku in allSkus) {
            val purchaseForSku = purchases.firstOrNull { purchase -> purchase.skus.contains(sku) }
            // PENDING also counts, so a purchase still awaiting payment is treated as owned here.
            val isPurchased = purchaseForSku != null
                    && (purchaseForSku.purchaseState == Purchase.PurchaseState.PURCHASED
                    || purchaseForSku.purchaseState == Purchase.PurchaseState.PENDING)
            // Read before this iteration's save or removal, so the comparison further down sees
            // the old state against the new one.
            val wasPurchased = synchronized(store) { store.preferences.getBoolean("iap.purchased.${sku}", false) }
            val purchasedToken = purchaseForSku?.purchaseToken
            val developerPayload = purchaseForSku?.accountIdentifiers?.obfuscatedAccountId
                    ?: "RunAndRun"
            val orderId = purchaseForSku?.orderId
            val productInfoForSku = productInfo.firstOrNull { skuDetails -> skuDetails.sku == sku }
            productInfoForSku?.let { productInfo ->
                productDetailsCache[sku] = productInfo
                val price = productInfo.price
                val priceCurrencyCode = productInfo.priceCurrencyCode
                val priceAmountMicros = productInfo.priceAmountMicros
                synchronized(store) {
                    store.preferences.edit()
                            .putString("iap.price.$sku", price)
                            .putString("iap.price.currency.$sku", priceCurrencyCode)
                            .putLong("iap.price.micros.$sku", priceAmountMicros)
                            .apply()
                }
                // Only unowned SKUs flag a price broadcast. For example, two unowned SKUs with
                // details still produce a single billing-prices broadcast after the loop.
                if (!isPurchased) {
                    hasPriceUpdates = true
                }
            }
            if (purchasedToken != null) {
                // The offset is rawOffset in seconds, e.g. UTC+2 gives 7200; rawOffset excludes
                // daylight saving.
                store.savePurchase(sku, purchaseForSku!!.purchaseTime,
                        (GregorianCalendar().timeZone.rawOffset / 1000), purchasedToken, developerPayload, orderId)
            } else { // no active purchase: remove all stored fields for this sku
                // Keys are cleared only when a token was stored, so SKUs that were never bought
                // cause no edit.
                if (store.getPurchasedToken(sku) != null) {
                    synchronized(store) {
                        store.preferences.edit()
                                .remove("iap.verified.$sku")
                                .remove("iap.verified.at.$sku")
                                .remove("iap.redeemed.$sku")
                                .remove("iap.redeemed.at.$sku")
                                .remove("iap.purchased.$sku")
                                .remove("iap.purchased.at.$sku")
                                .remove("iap.purchased.at.timezone.offset.$sku")
                                .remove("iap.purchased.token.$sku")
                                .remove("iap.developer_payload.$sku")
                                .remove("iap.order_id.$sku")
                                .apply()
                    }
                }
            }
            // notify when the purchase state changed
            if (wasPurchased != isPurchased) {
                // Carries the new state, SKU and payload. For example, a purchase that disappears
                // turns true into false and sends updatePurchase=false.
                val purchaseUpdateIntent = Intent("billing-update")
                purchaseUpdateIntent.putExtra("updatePurchase", isPurchased)
                purchaseUpdateIntent.putExtra("sku", sku)
                purchaseUpdateIntent.putExtra("developerPayload", developerPayload)
                LocalBroadcastManager.getInstance(context).sendBroadcast(purchaseUpdateIntent)
            }
        }
        //send price updates without changed entitlements
        if (hasPriceUpdates) LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("billing-prices"))
    }

    /**
     * Bridges the one-shot connection callback to the coroutine waiting in connect; continuation
     * is null when connect ran on the main thread.
     */
    class BillingConnectionListener(private val helper: BillingHelper, private val continuation: Continuation<Unit>?) : BillingClientStateListener {

        /**
         * Only the first of setup-finished or disconnected acts, so the continuation resumes at
         * most once, and any later callback on this listener is ignored.
         */
        private val called = AtomicBoolean(false)

        override fun onBillingServiceDisconnected() {
            if (this.called.getAndSet(true)) return
            continuation?.resume(Unit)
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (this.called.getAndSet(true)) return
            // Resumed before the started check, so connect is released even if disconnect ran in
            // the meantime.
            continuation?.resume(Unit)
            // skip if disconnected in the meantime
            if (!this.helper.started) return
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The billing client is ready
                if (this.helper.queryOnConnect) {
                    // Launched rather than run inline, so the setup callback returns without
                    // waiting for the queries.
                    GlobalScope.launch { this@BillingConnectionListener.helper.queryData() }
                }
            }
        }
    }
}
