// Replacement for the Kotlin extensions of Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links-ktx),
// which no registry here serves. Only the members that the app calls: the builder DSL for a short link, handed on
// to the served Java API of firebase-dynamic-links 18.0.0. Its builders have setters only, so the builder
// properties below can be written but not read back.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

private fun writeOnly(): Nothing = throw UnsupportedOperationException("The dynamic link builders cannot be read back")

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Builds a dynamic link with [init] and asks for its short form with the given [suffix] (ShortDynamicLink.Suffix). */
fun FirebaseDynamicLinks.shortLinkAsync(suffix: Int, init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> {
    val builder = createDynamicLink()
    builder.init()
    return builder.buildShortDynamicLink(suffix)
}

var DynamicLink.Builder.link: Uri
    get() = writeOnly()
    set(value) {
        setLink(value)
    }

var DynamicLink.Builder.domainUriPrefix: String
    get() = writeOnly()
    set(value) {
        setDomainUriPrefix(value)
    }

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    val builder = DynamicLink.AndroidParameters.Builder(packageName)
    builder.init()
    setAndroidParameters(builder.build())
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    val builder = DynamicLink.IosParameters.Builder(bundleId)
    builder.init()
    setIosParameters(builder.build())
}

fun DynamicLink.Builder.navigationInfoParameters(init: DynamicLink.NavigationInfoParameters.Builder.() -> Unit) {
    val builder = DynamicLink.NavigationInfoParameters.Builder()
    builder.init()
    setNavigationInfoParameters(builder.build())
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    val builder = DynamicLink.SocialMetaTagParameters.Builder()
    builder.init()
    setSocialMetaTagParameters(builder.build())
}

var DynamicLink.AndroidParameters.Builder.fallbackUrl: Uri
    get() = writeOnly()
    set(value) {
        setFallbackUrl(value)
    }

var DynamicLink.IosParameters.Builder.fallbackUrl: Uri
    get() = writeOnly()
    set(value) {
        setFallbackUrl(value)
    }

var DynamicLink.NavigationInfoParameters.Builder.forcedRedirectEnabled: Boolean
    get() = writeOnly()
    set(value) {
        setForcedRedirectEnabled(value)
    }

var DynamicLink.SocialMetaTagParameters.Builder.title: String
    get() = writeOnly()
    set(value) {
        setTitle(value)
    }

var DynamicLink.SocialMetaTagParameters.Builder.description: String
    get() = writeOnly()
    set(value) {
        setDescription(value)
    }

var DynamicLink.SocialMetaTagParameters.Builder.imageUrl: Uri
    get() = writeOnly()
    set(value) {
        setImageUrl(value)
    }
