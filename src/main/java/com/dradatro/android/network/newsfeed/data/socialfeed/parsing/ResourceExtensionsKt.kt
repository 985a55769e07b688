/*
 * Extension helpers that read a resource's relationships by name. Each lookup comes in a nullable
 * form and an OrThrow form, which turns a null result into a RuntimeException that names the
 * relation.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.parsing

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Resource

/**
 * Returns null when relationships, its relationship map or the named entry is absent.
 */
fun <T : Attributes> Resource<T>.getDataResource(relationName: String) =
  relationships?.relationship?.get(relationName)

fun <T : Attributes> Resource<T>.getDataResourceOrThrow(relationName: String) =
  relationships?.relationship?.get(relationName)
    ?: throw RuntimeException("Can't get $relationName data-resource from resource")

fun <T : Attributes> Resource<T>.getRelationData(relationName: String) =
  Utils.getRelationshipData(this, relationName)

/**
 * The null case comes from Utils.getRelationshipData through getRelationData.
 */
fun <T : Attributes> Resource<T>.getRelationDataOrThrow(relationName: String) =
  getRelationData(relationName)
    ?: throw RuntimeException("Can't get $relationName data from resource")
