/*
 * Gets the GroupsConfig from the application object, which must implement GroupsConfigProvider;
 * otherwise it throws a RuntimeException.
 */
package com.dradatro.android.groupsui.util.config;

import android.app.Application;
import android.content.Context;

public class GroupsConfigHelper {
    public static GroupsConfig resolveGroupsConfig(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app instanceof GroupsConfigProvider) {
            return ((GroupsConfigProvider) app).getGroupsConfig();
        } else {
            throw new RuntimeException("Application does not implement GroupsConfigurationProvider interface");
        }
    }
}
