package com.dradatro.android.network.sample.legacy.data.photo;

import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;

/**
 * Attributes of a "photo" sample: where the photo is stored and its description.
 */
public class PhotoAttributes extends SampleAttributes {

    private String url;
    private String description;

    public String getUrl() {
        return this.url;
    }

    public String getDescription() {
        return this.description;
    }
}
