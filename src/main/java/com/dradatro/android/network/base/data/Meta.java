package com.dradatro.android.network.base.data;

/**
 * Base of a jsonapi "meta" object (of a document, a resource, a relationship or a link).
 */
public class Meta {
}
