package com.dradatro.android.network.base

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

@Instrumented
class DradatroOkHttpClientWrapper(private val client: OkHttpClient) : OkHttpClient() {
    /**
     * Any earlier RequestTagContainer is replaced, so interceptors never see a mark left from a
     * previous call.
     */
    override fun newCall(request: Request): Call {
        // every request gets a fresh tag container that interceptors can mark
        val request = request.newBuilder()
            .tag(RequestTagContainer::class.java, RequestTagContainer())
            .build()

        return client.newCall(request)
    }
}
