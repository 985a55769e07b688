/*
 * Holds one mutable list of seven host names, exposed to Java as a static field, whose contents
 * callers can change at runtime.
 */
package com.dradatro.android.network.base

object NetworkBaseConstants {

    @JvmField val allowedHosts: ArrayList<String> = arrayListOf<String>("www.sportsapp.example",
            "sportsapp.example",
            "hubs.sportsapp.example",
            "stg-hubs.sportsapp.example",
            "www.sportsapps-cn.example",
            "sportsapps-cn.example",
            "hubs.sportsapps-cn.example"
    )
}
