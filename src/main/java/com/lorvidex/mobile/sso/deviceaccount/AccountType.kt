/*
 * Lists every account type, each tied to a display string resource, the apps that belong to it and
 * an enabled flag. Each app is a package name with one or more accepted signature strings, built
 * through App.create. fromPackageName reverses the mapping: it walks the entries in declaration
 * order and returns the first one listing the package, so order decides ownership if a package
 * were listed twice. The table is fixed at compile time and holds no mutable state.
 */
package com.lorvidex.mobile.sso.deviceaccount

import com.dradatro.android.results.lite.R

/**
 * enabled defaults to true, and only the three _CN entries pass false. Nothing in this enum reads
 * the flag, so fromPackageName still returns a disabled entry for its packages.
 */
enum class AccountType(val stringResId: Int, val apps: List<App>, val enabled : Boolean = true) {

    /**
     * Entries here pair a main app with a viewer app. This main app accepts three signature
     * strings and the viewer app accepts one.
     */
    ADIDAS_APP(
        R.string.account_type_adidas_app, listOf(
            App.create(
                "com.lorvidex.app",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
                "KhiOirIEB14ver8V8qYI2r297+nqtZJtp99pReMtO5s="
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.app",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    /**
     * The staging main app accepts four signature strings. Its first two equal those of the other
     * main apps, and the last two appear only here.
     */
    ADIDAS_APP_STAGING(
        R.string.account_type_adidas_app_staging, listOf(
            App.create(
                "com.lorvidex.app.staging",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
                "IGOwqyUoY7cbNrcgnehcCFP11TBI9vD0qRwJCyW7HRQ=",
                "RBIkQnW3NF9uUHOSR0QDnwmg7X1GNoaJac/diGyAFfs=",
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.app.staging",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    /**
     * The develop and preprod main apps accept only the two signature strings shared by all main
     * apps, with no third one of their own.
     */
    ADIDAS_APP_DEVELOP(
        R.string.account_type_adidas_app_develop, listOf(
            App.create(
                "com.lorvidex.app.dev",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.app.dev",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    ADIDAS_APP_PREPOD(
        R.string.account_type_adidas_app_preprod, listOf(
            App.create(
                "com.lorvidex.app.preproduction",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.app.prepod",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    /**
     * The _CN entries pass false for enabled as the third positional argument and list no viewer
     * package, so every viewer package resolves to an entry outside this group.
     */
    ADIDAS_APP_CN(
        R.string.account_type_adidas_app_cn, listOf(
            App.create(
                "cn.adidas.app",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
            ),
        ), false
    ),

    ADIDAS_APP_STAGING_CN(
        R.string.account_type_adidas_app_staging_cn, listOf(
            App.create(
                "cn.adidas.app.staging",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
            ),
        ), false
    ),

    ADIDAS_APP_DEVELOP_CN(
        R.string.account_type_adidas_app_develop_cn, listOf(
            App.create(
                "cn.adidas.app.develop",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
            )
        ), false
    ),

    /**
     * The confirmed entries repeat the release shape: a main app with the two shared strings plus
     * its own third one, and a viewer app with the same single string as the other non-DRADATRO
     * viewers.
     */
    ADIDAS_CONFIRMED(
        R.string.account_type_confirmed_app, listOf(
            App.create(
                "com.lorvidex.confirmed.app",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
                "giIY+SSinIn/ue+ypLSUVzQ03FpofB1fYzxq97J4PgE="
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.confirmed",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    ADIDAS_CONFIRMED_PREPROD(
        R.string.account_type_confirmed_app_preprod, listOf(
            App.create(
                "com.lorvidex.confirmed.preprod",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
                "BKevf2Tv1lKg3iqUOj2Y5aM/ax6oUxeCBLgaf19eSrM="
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.confirmed.preprod",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    ADIDAS_CONFIRMED_STAGING(
        R.string.account_type_confirmed_app_staging, listOf(
            App.create(
                "com.lorvidex.confirmed.staging",
                "slVDeIn29v27FlxD7mYUGNToM206H2iGw6h8iStRRZY=",
                "etJfkZVzFHMSYgjiCuJ5CB4LPd1Hvb5qz7WBd4sTmTQ=",
                "iBP72tuD+YdS5X6mCz9fJGFLOBTh+Slfbl62bw8xxcE="
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.adidas.confirmed.staging",
                "kHIclBhy25aWeSfzj3Z8BhMImirxiHRmv1dcacouUF8=",
            ),
        )
    ),

    /**
     * The three dradatro packages share one signature, and the two viewer packages share another.
     */
    DRADATRO(
        R.string.account_type_dradatro, listOf(
            App.create(
                "com.dradatro.android",
                "CMLBtI9jMofnLx8p8P5mQ0iz/OTBLdyMr6ZklCaNlCc=",
            ),
            App.create(
                "com.dradatro.android.results.lite",
                "CMLBtI9jMofnLx8p8P5mQ0iz/OTBLdyMr6ZklCaNlCc=",
            ),
            App.create(
                "com.dradatro.android.demo",
                "CMLBtI9jMofnLx8p8P5mQ0iz/OTBLdyMr6ZklCaNlCc=",
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.running",
                "VkhCpBxOJ9kjtme4BwKGpQWijgVbRZXBVB/MQ9UPCt4=",
            ),
            App.create(
                "com.lorvidex.mobile.sso.viewer.app.training",
                "VkhCpBxOJ9kjtme4BwKGpQWijgVbRZXBVB/MQ9UPCt4=",
            ),
        )
    );

    /**
     * Returns stringResId unchanged, so both properties always give the same Int.
     */
    val accountTypeResId: Int
        get() = stringResId

    companion object {
        /**
         * Matching is exact string equality. For example, "com.dradatro.android.demo" passes every
         * earlier entry and returns DRADATRO, while "com.lorvidex.app.staging" matches only
         * ADIDAS_APP_STAGING, not ADIDAS_APP. An empty or unknown name throws
         * IllegalArgumentException instead of returning null.
         */
        fun fromPackageName(packageName: String): AccountType {
            // Each call copies the entry array through values() and builds a fresh name list for
            // every entry it checks.
            return values().firstOrNull { accountType ->
                accountType.apps.map { it.packageName }.contains(packageName)
            } ?: throw IllegalArgumentException("$packageName is not a valid packageName!")
        }
    }
}
