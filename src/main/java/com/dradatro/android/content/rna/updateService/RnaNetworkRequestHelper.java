/*
 * Holds the fixed query-filter keys and values used to request React Native archive listings, plus
 * two prebuilt ReactNativeArchiveFilter objects made from those values. Both filters share scope
 * and platform. The latest-info filter adds the version constraint, while the all-info filter
 * passes null for version. Callers reach everything through the singleton INSTANCE via plain
 * getters.
 */
package com.dradatro.android.content.rna.updateService;

import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveFilter;

public final class RnaNetworkRequestHelper {

    public static final RnaNetworkRequestHelper INSTANCE = new RnaNetworkRequestHelper();
    /**
     * Each bracketed filter[...] key is paired with the value constant declared right after it:
     * scope with "content", platform with "android", version with "~>25.0".
     */
    private static final String filterRnaScopeKey = "filter[react_native_archives.scope]";
    private static final String filterRnaScope = "content";
    private static final String filterRnaPlatformKey = "filter[react_native_archives.platform]";
    private static final String filterRnaPlatform = "android";
    private static final String filterRnaVersionKey = "filter[react_native_archives.version]";
    /**
     * This version expression is the only thing that separates the latest-info filter from the
     * all-info filter.
     */
    private static final String filterRnaVersion = "~>25.0";
    private static final ReactNativeArchiveFilter getLatestRnaInfoFilter =
            new ReactNativeArchiveFilter(filterRnaScope, filterRnaPlatform, filterRnaVersion);
    private static final ReactNativeArchiveFilter getAllRnasInfoFilter =
            new ReactNativeArchiveFilter(filterRnaScope, filterRnaPlatform, null);

    private RnaNetworkRequestHelper() {
    }

    public final String getFilterRnaPlatform() {
        return filterRnaPlatform;
    }

    public final String getFilterRnaPlatformKey() {
        return filterRnaPlatformKey;
    }

    public final String getFilterRnaScope() {
        return filterRnaScope;
    }

    public final String getFilterRnaScopeKey() {
        return filterRnaScopeKey;
    }

    public final String getFilterRnaVersion() {
        return filterRnaVersion;
    }

    public final String getFilterRnaVersionKey() {
        return filterRnaVersionKey;
    }

    public final ReactNativeArchiveFilter getGetAllRnasInfoFilter() {
        return getAllRnasInfoFilter;
    }

    public final ReactNativeArchiveFilter getGetLatestRnaInfoFilter() {
        return getLatestRnaInfoFilter;
    }
}
