/*
 * Lists the row kinds with the integer codes the adapter reports as view types. fromCode maps a
 * code back and throws for an unknown code.
 */
package com.dradatro.android.followers.discovery.view

enum class ItemViewType(val code: Int) {
    HEADER(0),
    SUGGESTION(1),
    PLACEHOLDER(2),
    FACEBOOK_CONNECT(3),
    CONTACTS_CONNECT(4);

    companion object {

        fun fromCode(code: Int) = values().find { it.code == code } ?: throw IllegalArgumentException(
                "No ${ItemViewType::class.simpleName} value found for adapter's value $code")
    }
}
