/*
 * Extends the common tracker with the user repository from the service locator and keeps one
 * lazily created shared instance. It also remembers the screen a purchase was started from. A
 * companion helper normalises a store product id into an sku by replacing the app package prefix
 * with the branch and edition, for a purchase summary.
 */
package com.dradatro.android.gold.util

import android.content.Context
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.util.tracking.DradatroCommonTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

open class GoldTracker : DradatroCommonTracker {

    protected constructor() : super(UserServiceLocator.getUserRepo())

    protected constructor(userRepo: UserRepo) : super(userRepo)

    /**
     * The screen that the purchase in progress was started from; kept with the purchase.
     */
    var uiSource: String? = null

    companion object {

        @Volatile
        private var instance: GoldTracker? = null

        /**
         * The instance is created on the first call and the same object is returned on every later
         * call.
         */
        fun getInstance(): GoldTracker {
            if (this.instance == null) {
                this.instance = GoldTracker(UserServiceLocator.getUserRepo())
            }
            return this.instance!!
        }

        fun logPurchase(context: Context, currencyCode: String?, price: Double, productId: String) {
            val productName = GoldUtils.stripPackageName(context, productId)
            val packageName = context.packageName
            // For example, with package "com.x" and product "com.x.gold_month", the prefix plus
            // one separator character is dropped, giving the branch followed by "PRO_gold_month"
            // or "Lite_gold_month". Ids without the prefix are used unchanged.
            val sku = if (productId.startsWith(packageName)) {
                ProjectConfiguration.getInstance()
                    .targetAppBranch + (if (ProjectConfiguration.getInstance().isPro) "PRO" else "Lite") + "_" + productId.substring(
                    packageName.length + 1
                )
            } else {
                productId
            }
            // Purchase summary; it is built but not sent anywhere
            val log = "purchase: currencyCode: " + currencyCode + " price: " + price +
                " sku: " + sku + " productName: " + productName + " category: iap.android"
        }
    }
}
