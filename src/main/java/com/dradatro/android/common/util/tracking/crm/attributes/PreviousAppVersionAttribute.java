/*
 * Wraps a previous app version string as a one-entry CRM attribute map keyed
 * "previous_app_version" for the CrmAttributes constructor.
 */
package com.dradatro.android.common.util.tracking.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PreviousAppVersionAttribute extends CrmAttributes {
  public PreviousAppVersionAttribute(String previousAppVersion) {
    super(MapsKt.mapOf(TuplesKt.to("previous_app_version", previousAppVersion)));
  }
}
