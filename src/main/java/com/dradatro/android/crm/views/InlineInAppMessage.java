package com.dradatro.android.crm.views;

/**
 * Mainly just a marker interface.
 */
public interface InlineInAppMessage {
}
