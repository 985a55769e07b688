package com.dradatro.android.common.contentProvider;

import java.util.List;

/**
 * The facades (tables and their URIs) that the app's content provider serves.
 */
public interface FacadeConfiguration {
    List<ContentProviderFacade> getFacades();
}
