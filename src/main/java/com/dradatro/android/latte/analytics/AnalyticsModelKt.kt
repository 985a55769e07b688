/*
 * Turns a Latte analytics model into tracker calls. applyBinding builds a new model in which each
 * text field and each attribute value has gone through the binding resolver. track launches a
 * coroutine that runs applyBinding, picks EventAnalytics or ScreenAnalytics by analytics type, and
 * calls its track. Nothing is sent when the chosen branch has no usable data.
 */
@file:JvmName("AnalyticsModelKt")

package com.dradatro.android.latte.analytics

import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.models.AnalyticsModel
import com.lorvidex.latte.util.dispatcher
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun AnalyticsModel.applyBinding(
    analyticsType: AnalyticsType,
    bindingResolverContext: BindingResolverContext
): AnalyticsModel {
    val bindingResolver = LatteBindingResolving

    // Null fields stay null. Each non-null string is resolved against the given context.
    val eventName = eventName?.let { bindingResolver.applyBindings(it,bindingResolverContext) }
    val screenName = screenName?.let { bindingResolver.applyBindings(it,bindingResolverContext) }
    val screenType = screenType?.let { bindingResolver.applyBindings(it,bindingResolverContext) }
    // A null attribute map is treated as empty, so the result always has a non-null attribute map,
    // which may be empty. The LinkedHashMap keeps the source key order.
    val attributes = attributes.orEmpty()
    val resultParams = LinkedHashMap<String, String>(attributes.size)

    for (attribute in attributes) {
        val newAttributeValue = bindingResolver
            .applyBindings(attribute.value,bindingResolverContext)

        resultParams[attribute.key] = newAttributeValue
    }

    return AnalyticsModel(
        eventName = eventName,
        screenName = screenName,
        screenType = screenType,
        attributes = resultParams
    )
}

fun AnalyticsModel.track(
    analyticsType: AnalyticsType,
    bindingResolverContext: BindingResolverContext,
    screenIdentifier: ScreenIdentifier?
) {
    // The tracker and CRM manager are fetched on the calling thread before launching, and the
    // coroutine captures them.
    val commonTracker = TrackingProvider.getInstance().commonTracker
    val crmManager = CrmManager.INSTANCE
    // Fire-and-forget: this returns at once, and the work is not tied to any lifecycle scope.
    GlobalScope.launch(dispatcher) {
        val preparedModel = applyBinding(analyticsType, bindingResolverContext)
        val appContext = bindingResolverContext.displayContext.applicationContext

        val controllerAnalytics =
            when (analyticsType) {
                AnalyticsType.EVENT -> {
                    // An event with no attributes gets no tracker, because EventAnalytics routes
                    // everything through its reserved attribute keys.
                    preparedModel.attributes?.let { params ->
                        if (params.isEmpty()) {
                            null
                        } else {
                            EventAnalytics(appContext, params, commonTracker, crmManager,
                                Dispatchers.IO)
                        }
                    }
                }
                AnalyticsType.SCREEN -> {
                    // A screen is tracked only when the bound screen name is non-null.
                    preparedModel.screenName?.let {
                        ScreenAnalytics(appContext, it, commonTracker, screenIdentifier,
                            Dispatchers.IO)
                    }
                }
            }

        if (controllerAnalytics != null) {
            controllerAnalytics.track()
        } else {
            this@track.toString()
        }
    }
}
