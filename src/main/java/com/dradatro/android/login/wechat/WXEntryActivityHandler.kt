package com.dradatro.android.login.wechat

import com.tencent.mm.opensdk.modelbase.BaseResp

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * This object receives the result after we send a request for further data to the WeChat app/framework.
 */
object WXEntryActivityHandler {

    private lateinit var responseSubject: BehaviorSubject<BaseResp?>

    /**
     * Call this before any other member because the subject is lateinit; recreating it also drops
     * the last response it would replay.
     */
    @JvmStatic
    fun createResponseSubject() {
        responseSubject = BehaviorSubject.create<BaseResp?>()
    }

    @JvmStatic
    fun onResponse(resp: BaseResp) {
        responseSubject.onNext(resp)
    }

    @JvmStatic
    fun onFailure(e: Exception) {
        // Terminates the subject, so later responses are ignored until it is recreated.
        responseSubject.onError(e)
    }

    @JvmStatic
    fun getResponses(): Observable<BaseResp?> {
        return responseSubject.hide()
    }

}
