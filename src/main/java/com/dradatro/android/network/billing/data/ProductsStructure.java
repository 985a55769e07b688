/*
 * Specialises the generic communication response with ProductsAttributes for resource attributes,
 * and with the base Attributes, Meta and CommunicationError for the other type slots.
 */
package com.dradatro.android.network.billing.data;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public final class ProductsStructure
    extends CommunicationStructure<ProductsAttributes, Attributes, Meta, CommunicationError> {
}
