/*
 * Holds a fixed lookup from app package names to short tracking names. The class adds no
 * attributes of its own to CrmAttributes. EMPTY holds null rather than an instance.
 */
package com.dradatro.android.common.util.tracking.crm.attributes;

import com.dradatro.android.crm.CrmAttributes;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CrmInstalledAppAttributes extends CrmAttributes {
    public static final CrmInstalledAppAttributes EMPTY = null;

    /**
     * Built once when the class loads, using Kotlin mapOf, which returns a read-only map; looking
     * up a package that is not listed returns null.
     */
    public static final Map<String, String> shortNameByPackage = MapsKt.mapOf(
            new Pair<>("com.dradatro.android", "dradatro.lite"),
            new Pair<>("com.dradatro.android.pro2", "dradatro.pro"),
            new Pair<>("com.dradatro.android.results.lite", "results.lite"),
            new Pair<>("com.lorvidex.app", "adidas_ecom"),
            new Pair<>("fi.polar.polarflow", "polarflow"),
            new Pair<>("com.garmin.android.apps.connectmobile", "garmin"),
            new Pair<>("com.stt.android.suunto", "suunto"),
            new Pair<>("cc.relive.reliveapp", "relive"),
            new Pair<>("com.google.android.apps.fitness", "google_fit")
    );
}
