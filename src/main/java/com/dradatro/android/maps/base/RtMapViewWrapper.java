package com.dradatro.android.maps.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * A provider's map view inside a container; the hosting fragment forwards its lifecycle to it.
 */
public abstract class RtMapViewWrapper {
    public abstract void initMap(Context context, FrameLayout parentView, RtOnMapReadyCallback callback);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onLowMemory();

    public abstract void onDestroy();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract int getMapWidth();

    public abstract int getMapHeight();
}
