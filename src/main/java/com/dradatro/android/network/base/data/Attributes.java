package com.dradatro.android.network.base.data;

import com.dradatro.android.network.base.jsonadapter.JsonSerializable;

/**
 * Base of the "attributes" object of a jsonapi resource. Each resource type extends it with its
 * own fields, and the ResourceSerializer of a communication picks the class from the resource type.
 */
public class Attributes extends JsonSerializable {
}
