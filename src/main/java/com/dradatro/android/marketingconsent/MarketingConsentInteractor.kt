/*
 * Reports consent-dialog interactions to CRM tracking and sends the user's marketing consent
 * choice to the users backend. Each tracking call tags its event with the screen tracking name and
 * a label of the device language plus "_default", so an English locale gives "en_default".
 * postMarketingConsent builds a body with one marketing_consent resource linked to the current
 * user, then fires the request on the IO scheduler without waiting.
 */
package com.dradatro.android.marketingconsent

import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmCtaClickEvent
import com.dradatro.android.crm.events.CrmIamViewEvent
import com.dradatro.android.logging.Logger
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.consent.MarketingConsentAttributes
import com.dradatro.android.network.users.data.consent.MarketingConsentStructure
import com.dradatro.android.tracking.events.ReportScreenViewEvent
import com.dradatro.android.user.User

import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * endpointContext is sent inside the consent attributes, and hasSubsequentConsent is only echoed
 * back.
 */
class MarketingConsentInteractor(private val screenTrackingName: String, private val endpointContext: String, private val hasSubsequentConsent: Boolean) : MarketingConsentContract.Interactor {

    override fun acceptConsent() {
        // Reported as a click on the close CTA
        CrmManager.track(CrmCtaClickEvent(screenTrackingName, "close", Locale.getDefault().language + "_" + "default"))
    }

    companion object {
        private val TAG: String = "MarketingConsentInteractor"
    }

    /**
     * Sends no consent choice: it posts a screen view on the default EventBus and records an
     * in-app message view in CRM.
     */
    override fun declineConsent() {
        EventBus.getDefault().post(ReportScreenViewEvent(screenTrackingName))
        CrmManager.track(CrmIamViewEvent(screenTrackingName, Locale.getDefault().language + "_" + "default"))
    }

    override fun requestConsentUpdate() {
        CrmManager.track(CrmCtaClickEvent(screenTrackingName, "yes", Locale.getDefault().language + "_" + "default"))
    }

    override fun syncConsent() {
        CrmManager.track(CrmCtaClickEvent(screenTrackingName, "not_now", Locale.getDefault().language + "_" + "default"))
    }

    override fun hasSubsequentConsent(): Boolean = hasSubsequentConsent

    override fun postMarketingConsent(given: Boolean) {
        val body = MarketingConsentStructure()
        val resource = Resource<MarketingConsentAttributes>()
        resource.attributes = MarketingConsentAttributes(given, endpointContext)
        resource.type = "marketing_consent"
        body.data = listOf(resource)
        // The relationships are set after the resource is put in the list, which still works
        // because the list holds that same resource object.
        resource.relationships = Relationships()
        val relationship = Relationship("user", false)
        val userData = Data()
        userData.id = User.get().id.get().toString()
        userData.type = "user"
        relationship.data = listOf(userData)
        resource.relationships.relationship = mapOf("user" to relationship)
        // The request path and the relationship data both carry the current user's id.
        val request = RtNetworkUsersReactive.getInstance().postMarketingConsent(User.get().id.get().toString(), body)
        // The result is only logged. Failures are not passed back to the caller, and this method
        // returns before the request ends.
        request.subscribeOn(Schedulers.io()).subscribe({
            Logger.d(TAG, "postMarketingConsent completed")
        }, { throwable: Throwable ->
            Logger.e(TAG, "postMarketingConsent failed", throwable)
        })
    }

}
