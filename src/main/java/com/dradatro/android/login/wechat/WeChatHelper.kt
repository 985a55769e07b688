/*
 * Holds the state and network clients used for a WeChat login: the SDK handle, the last handled
 * auth code, two Retrofit services and a subscription container. The companion's handlers turn SDK
 * and API responses into success or error callbacks, and the consumer classes cast Rx emissions
 * and delegate to them. One service calls WeChat's public API; the other calls the app's own
 * backend and exists only when the application supplies a network configuration.
 */
package com.dradatro.android.login.wechat

import android.content.Context

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.R
import com.dradatro.android.login.wechat.api.GetAccessTokenResponse
import com.dradatro.android.login.wechat.api.RtWeChatApi
import com.dradatro.android.login.wechat.api.WeChatApi
import com.dradatro.android.login.wechat.api.WeChatUserInfo
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfigurationProvider
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.disposables.CompositeDisposable

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Helper to authenticate with WeChat.
 */
class WeChatHelper(private val context: Context) {

    /**
     * Last authorization code already dispatched; AuthorizeConsumer compares against it to drop
     * repeated responses.
     */
    internal var authCode: String? = null
    /**
     * Read from resources at construction and used as the app id for the SDK handle.
     */
    val appName: String = context.getString(R.string.wechat_app_id)
    /**
     * Created on first access, not at construction.
     */
    val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(context, appName, true)
    }
    /**
     * Collects subscriptions so they can be disposed together.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A plain OkHttpClient with default settings; Gson parses JSON, and the RxJava2 adapter lets
     * calls return Rx types.
     */
    internal val weChatApi: WeChatApi = Retrofit.Builder()
            .baseUrl("https://api.weixin.qq.com/")
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(WeChatApi::class.java)

    internal var rtWeChatApi: RtWeChatApi? = null

    /**
     * rtWeChatApi stays null unless the application implements RtNetworkConfigurationProvider; its
     * base URL and client come from that configuration.
     */
    init {
        val application = RtApplication.getInstance()
        if (application is RtNetworkConfigurationProvider) {
            val configuration = application.rtNetworkConfiguration
            val client = BaseCommunication.createOkHttpClient(configuration)
            rtWeChatApi = Retrofit.Builder()
                    .baseUrl(configuration.baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RtWeChatApi::class.java)
        }
    }

    companion object {

        fun handleAuthResponse(resp: SendAuth.Resp, onSuccess: ((String) -> Unit)?, onError: ((Int) -> Unit)?) {
            // ERR_OK yields the auth code; any other code goes to onError; a null callback drops
            // the result.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    onSuccess?.invoke(resp.code)
                }
                else -> {
                    onError?.invoke(resp.errCode)
                }
            }
        }

        fun handleAccessTokenResponse(response: GetAccessTokenResponse,
                                      onSuccess: (GetAccessTokenResponse) -> Unit,
                                      onError: (String, String) -> Unit) {
            // Error needs both fields set; a response with a code but no message still reaches
            // onSuccess.
            if (response.errorCode != null && response.errorMessage != null)
                onError(response.errorCode, response.errorMessage)
            else
                onSuccess(response)
        }

        fun handleUserInfo(response: WeChatUserInfo, onSuccess: (WeChatUserInfo) -> Unit, onError: (String, String) -> Unit) {
            // Same rule as for the access token: both fields must be non-null to count as an
            // error.
            if (response.errorCode != null && response.errorMessage != null)
                onError(response.errorCode, response.errorMessage)
            else
                onSuccess(response)
        }

    }

}
