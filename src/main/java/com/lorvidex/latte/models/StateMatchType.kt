/*
 * Match types with no JSON names and no regex member, unlike RawStateMatchType.
 */
package com.lorvidex.latte.models

enum class StateMatchType {
    NUMBER,
    STRING,
    DATE_TIME,
    VERSION,
}
