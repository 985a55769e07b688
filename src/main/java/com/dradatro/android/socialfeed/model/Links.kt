/*
 * Wraps a mutable map of named string links, empty by default.
 */
package com.dradatro.android.socialfeed.model

data class Links(val links: HashMap<String, String> = hashMapOf())
