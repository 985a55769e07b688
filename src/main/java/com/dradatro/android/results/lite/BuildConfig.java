package com.dradatro.android.results.lite;

import com.dradatro.android.maps.providers.google.GoogleMapProvider;

public final class BuildConfig {
    public static final GoogleMapProvider mapProvider = new GoogleMapProvider();
}
