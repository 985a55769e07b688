/*
 * Fixes CommunicationStructure's four type parameters for statistics payloads as
 * StatisticsAttributes, plain Attributes, Meta and CommunicationError, and adds no members.
 */
package com.dradatro.android.network.arexternals.data;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public final class StatisticsStructure extends CommunicationStructure<StatisticsAttributes, Attributes, Meta, CommunicationError> {
}
