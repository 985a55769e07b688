package com.dradatro.android.network.base.data;

/**
 * Query parameters of a request, read from the fields of a subclass: each set field becomes an
 * entry getKey() + "[" + snake case field name + "]" of toMap(), as the jsonapi QueryMap that it
 * extends builds them.
 */
public abstract class QueryMap extends at.dradatro.server.comm.resources.data.jsonapi.QueryMap {
}
