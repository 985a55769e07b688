/*
 * Read accessors shared by a protobuf lite message and its builder: a comparison-mode flag and a
 * time unit, read either as the enum or as its raw int value.
 */
package com.dradatro.android.results.features.statistics2.data;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StatisticsFilterSettingsProtoOrBuilder extends MessageLiteOrBuilder {
    boolean getComparisonModeOn();

    StatisticsFilterSettingsProto.TimeUnit getTimeUnit();

    int getTimeUnitValue();
}
