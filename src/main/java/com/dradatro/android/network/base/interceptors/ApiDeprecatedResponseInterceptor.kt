package com.dradatro.android.network.base.interceptors

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.webservice.Http

/**
 * The Retrofit services' interceptor for a deprecated api version: the one of the webservice
 * client, which tells the configuration's ApiDeprecationHandler and throws ApiDeprecatedException
 * on HTTP 410.
 */
class ApiDeprecatedResponseInterceptor(configuration: RtNetworkConfiguration) :
    Http.ApiDeprecatedResponseInterceptor(configuration)
