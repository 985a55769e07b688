/*
 * Carries the application descriptor fields (key, version, feature set, branch and platform) as a
 * mutable bean on top of the shared Attributes base. Every field is a plain String that is stored
 * and returned as given. Any of them may be null.
 */
package com.dradatro.android.network.sample.legacy.data.applicationsample;

import app.text.StringHelper;

import com.dradatro.android.network.base.data.Attributes;

public class ApplicationAttributes extends Attributes {

    private String appBranch;
    private String appFeatureSet;
    private String appKey;
    private String appVersion;
    /**
     * Kept as a raw string; nothing in this class converts it to SourcePlatform.
     */
    private String platform;

    public String getAppBranch() {
        return this.appBranch;
    }

    public String getAppFeatureSet() {
        return this.appFeatureSet;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setAppBranch(String appBranch) {
        this.appBranch = appBranch;
    }

    public void setAppFeatureSet(String appFeatureSet) {
        this.appFeatureSet = appFeatureSet;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        // Lists appKey first, whatever the declaration order. The builder holding every earlier
        // field, the platform value and the closing bracket are passed together to
        // StringHelper.appendTwoStrings, and its result is returned.
        return StringHelper.appendTwoStrings(new StringBuilder("ApplicationAttributes [appKey=").append(this.appKey).append(", appVersion=").append(this.appVersion).append(", appFeatureSet=").append(this.appFeatureSet).append(", appBranch=").append(this.appBranch).append(", platform="), this.platform, "]");
    }

}
