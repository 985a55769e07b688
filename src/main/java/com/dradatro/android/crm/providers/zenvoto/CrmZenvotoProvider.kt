/*
 * Implements CrmProvider over the Zenvoto SDK: init configures and starts the SDK and registers
 * one event handler, and the three suspend methods bridge SDK callbacks into CrmEventState
 * results. setUser and clearUser pick the mobile-engage API, the predict API or both from
 * FeatureRegistry. They wrap each API in logging and async proxies and call it, setUser also
 * passing a contact field id that depends on useStaging. The continuation is resumed by a
 * CompletionListener when mobile engage runs, and directly otherwise.
 */
package com.dradatro.android.crm.providers.zenvoto

import android.app.Application
import android.content.Context
import com.zenvoto.Zenvoto
import com.zenvoto.common.feature.InnerFeature
import com.zenvoto.core.api.AsyncProxy
import com.zenvoto.core.api.LogExceptionProxy
import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.core.feature.FeatureRegistry
import com.zenvoto.core.handler.ConcurrentHandlerHolder
import com.zenvoto.di.ZenvotoComponentKt
import com.zenvoto.di.ZenvotoDependencyInjection
import com.zenvoto.mobileengage.MobileEngageApi
import com.zenvoto.mobileengage.di.MobileEngageComponentKt
import com.zenvoto.predict.PredictRestrictedApi
import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.crm.CrmEventState
import com.dradatro.android.crm.providers.CrmProvider
import java.lang.reflect.Proxy
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Zenvoto-backed provider. userId caches the last contact set, so setUser can skip repeats.
 */
internal class CrmZenvotoProvider(private val config: ZenvotoConfig) : CrmProvider {

    /**
     * Only set in init, so reading it earlier throws.
     */
    private lateinit var appContext: Context
    private var userId: String? = null

    /**
     * Empty ids and the id already cached return Success at once without any SDK call. For
     * example, calling setUser("u1") twice makes only the first call reach Zenvoto.
     */
    override suspend fun setUser(userId: String): CrmEventState = suspendCoroutine { continuation ->
        if (userId.isNotEmpty() && userId != this.userId) {
            // Cached before the SDK answers, so a repeat of this id is skipped even if this call
            // ends in Error.
            this.userId = userId
            // Development builds set useStaging, which gives 592; other builds give 479.
            val contactFieldId = if (config.useStaging) {
                592
            } else {
                479
            }
            // A null error becomes Success, and anything else is wrapped in CrmEventState.Error.
            val completionListener = CompletionListener { error ->
                continuation.resume(
                    error?.let { CrmEventState.Error(it) } ?: CrmEventState.Success
                )
            }

            // True when mobile engage is on or when neither feature is on; only the predict-only
            // case skips this branch.
            if (FeatureRegistry.b(InnerFeature.MOBILE_ENGAGE) || (!FeatureRegistry.b(InnerFeature.MOBILE_ENGAGE)
                    && !FeatureRegistry.b(InnerFeature.PREDICT))
            ) {
                val mobileEngageApi = ZenvotoDependencyInjection.b()
                val handlerHolder: ConcurrentHandlerHolder = MobileEngageComponentKt.a().T()
                // Wrap the API so that exceptions are logged and calls run on the SDK's handler
                val loggingApi = Proxy.newProxyInstance(
                    mobileEngageApi.javaClass.classLoader,
                    mobileEngageApi.javaClass.interfaces,
                    LogExceptionProxy(mobileEngageApi)
                ) as MobileEngageApi
                // The async proxy is outermost, so a call first goes through AsyncProxy with the
                // handler holder, then through LogExceptionProxy to the real API.
                val asyncApi = Proxy.newProxyInstance(
                    loggingApi.javaClass.classLoader,
                    loggingApi.javaClass.interfaces,
                    AsyncProxy(loggingApi, handlerHolder)
                ) as MobileEngageApi
                asyncApi.a(contactFieldId, userId, completionListener)
            }

            if (FeatureRegistry.b(InnerFeature.PREDICT)) {
                val predictApi: PredictRestrictedApi = if (FeatureRegistry.b(InnerFeature.PREDICT)) {
                    ZenvotoComponentKt.a().q()
                } else {
                    ZenvotoComponentKt.a().S()
                }
                val handlerHolder: ConcurrentHandlerHolder = MobileEngageComponentKt.a().T()
                // Wrap the API so that exceptions are logged and calls run on the SDK's handler
                val loggingPredictApi = Proxy.newProxyInstance(
                    predictApi.javaClass.classLoader,
                    predictApi.javaClass.interfaces,
                    LogExceptionProxy(predictApi)
                ) as PredictRestrictedApi
                val asyncPredictApi = Proxy.newProxyInstance(
                    loggingPredictApi.javaClass.classLoader,
                    loggingPredictApi.javaClass.interfaces,
                    AsyncProxy(loggingPredictApi, handlerHolder)
                ) as PredictRestrictedApi
                asyncPredictApi.b(contactFieldId, userId)
                // The predict call takes no listener, so Success is reported without waiting. When
                // mobile engage also ran, its listener resumes instead, since a second resume
                // would throw IllegalStateException.
                if (!FeatureRegistry.b(InnerFeature.MOBILE_ENGAGE)) {
                    continuation.resume(CrmEventState.Success)
                }
            }
        } else {
            continuation.resume(CrmEventState.Success)
        }
    }

    override fun init(app: Application) {
        appContext = app.applicationContext

        // Configure Android Zenvoto SDK
        val config = com.zenvoto.config.ZenvotoConfig(
            app,
            this.config.applicationCode,
            null,
            emptyList(),
            true,
            this.config.sharedPackages,
            "example_sh_id",
            this.config.isDebug
        )
        Zenvoto.c(config)
        // The same handler instance is registered with every hook below. Each ternary picks a
        // component by ZenvotoDependencyInjection.a().
        ZenvotoEventHandler().let { handler ->
            if (ZenvotoDependencyInjection.a()) {
                ZenvotoComponentKt.a().C()
            } else {
                ZenvotoComponentKt.a().f()
            }.a(handler)
            Zenvoto.b().b(handler)
            Zenvoto.b().c(handler)


            if (ZenvotoDependencyInjection.a()) {
                ZenvotoComponentKt.a().D()
            } else {
                ZenvotoComponentKt.a().n()
            }.a(handler)
        }


        // J() is used only when both ZenvotoDependencyInjection.a() and W() are true, and N()
        // otherwise; disable() runs on whichever one is picked.
        if (ZenvotoDependencyInjection.a() && ZenvotoComponentKt.a().W()) {
            ZenvotoComponentKt.a().J()
        } else {
            ZenvotoComponentKt.a().N()
        }.disable()
    }

    /**
     * Unlike setUser, this has no skip check: every call reaches the SDK. Resetting the cache lets
     * the next non-empty setUser through, even for the previous id.
     */
    override suspend fun clearUser(): CrmEventState = suspendCoroutine { continuation ->
        userId = ""
        val completionListener = CompletionListener { error ->
            continuation.resume(
                error?.let { CrmEventState.Error(it) } ?: CrmEventState.Success
            )
        }

        // Same feature rule as setUser: only the predict-only case leaves this branch out.
        if (FeatureRegistry.b(InnerFeature.MOBILE_ENGAGE) || (!FeatureRegistry.b(InnerFeature.MOBILE_ENGAGE)
                && !FeatureRegistry.b(InnerFeature.PREDICT))
        ) {
            val mobileEngageApi = ZenvotoDependencyInjection.b()
            val handlerHolder: ConcurrentHandlerHolder = MobileEngageComponentKt.a().T()
            // Wrap the API so that exceptions are logged and calls run on the SDK's handler
            val loggingApi = Proxy.newProxyInstance(
                mobileEngageApi.javaClass.classLoader,
                mobileEngageApi.javaClass.interfaces,
                LogExceptionProxy(mobileEngageApi)
            ) as MobileEngageApi
            val asyncApi = Proxy.newProxyInstance(
                loggingApi.javaClass.classLoader,
                loggingApi.javaClass.interfaces,
                AsyncProxy(loggingApi, handlerHolder)
            ) as MobileEngageApi
            asyncApi.b(completionListener)
        }

        if (FeatureRegistry.b(InnerFeature.PREDICT)) {
            val predictApi: PredictRestrictedApi = if (FeatureRegistry.b(InnerFeature.PREDICT)) {
                ZenvotoComponentKt.a().q()
            } else {
                ZenvotoComponentKt.a().S()
            }
            val handlerHolder: ConcurrentHandlerHolder = MobileEngageComponentKt.a().T()
            // Wrap the API so that exceptions are logged and calls run on the SDK's handler
            val loggingPredictApi = Proxy.newProxyInstance(
                predictApi.javaClass.classLoader,
                predictApi.javaClass.interfaces,
                LogExceptionProxy(predictApi)
            ) as PredictRestrictedApi
            val asyncPredictApi = Proxy.newProxyInstance(
                loggingPredictApi.javaClass.classLoader,
                loggingPredictApi.javaClass.interfaces,
                AsyncProxy(loggingPredictApi, handlerHolder)
            ) as PredictRestrictedApi
            asyncPredictApi.a()
            // Resumes here only when mobile engage is off, since otherwise the asyncApi listener
            // resumes.
            if (!FeatureRegistry.b(InnerFeature.MOBILE_ENGAGE)) {
                continuation.resume(CrmEventState.Success)
            }
        }
    }

    /**
     * Parameter values are turned into strings, with null values sent as an empty string. For
     * example, {count=3, ref=null} becomes {count="3", ref=""}, and a null map is passed as null.
     * The SDK callback resumes with Success or Error.
     */
    override suspend fun sendEvent(event: CrmEvent): CrmEventState = suspendCoroutine { continuation ->
        val parameters: Map<String, String>? = event.parameters?.mapValues { (_, value) ->
            value?.toString() ?: ""
        }

        Zenvoto.d(
            event.action,
            parameters
        ) { error ->
            continuation.resume(
                error?.let { CrmEventState.Error(it) } ?: CrmEventState.Success
            )
        }
    }

    /**
     * Includes the contact field id, for example "CrmZenvotoProvider + 479" outside development
     * builds.
     */
    override fun toString() = "CrmZenvotoProvider + ${if (config.useStaging) {
        592
    } else {
        479
    }}"
}
