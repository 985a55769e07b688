/*
 * Identifies one sample by id, version and type, keeping the type as a string that is converted to
 * and from SampleType at the accessors.
 */
package com.dradatro.android.network.sample.legacy.data.dailysession;

import app.text.StringHelper;

import com.google.gson.annotations.SerializedName;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

public class DailyValueCalculationState {

    /**
     * SerializedName maps these fields to the JSON keys id and type instead of the field names.
     */
    @SerializedName(value = "id")
    private String sampleId;
    private Long version;
    @SerializedName(value = "type")
    private String sampleType;
    public String getSampleId() {
        return this.sampleId;
    }
    /**
     * A null stored type gives null without calling SampleType.parse.
     */
    public SampleType getSampleType() {
        if (this.sampleType == null) {
            return null;
        }
        return SampleType.parse(this.sampleType);
    }
    public Long getVersion() {
        return this.version;
    }
    public void setSampleId( String sampleId ) {
        this.sampleId = sampleId;
    }
    /**
     * A null argument clears the stored string; otherwise the string form from asString is kept,
     * so the getter parses it back on each call.
     */
    public void setSampleType( SampleType sampleType ) {
        if (sampleType == null) {
            this.sampleType = null;
        } else {
            this.sampleType = sampleType.asString();
        }
    }
    public void setVersion( Long version ) {
        this.version = version;
    }
    @Override
    public String toString() {
        // String.valueOf turns a null type into the text null.
        return StringHelper.appendTwoStrings(new StringBuilder("DailyValueCalculationState [sampleId=").append(this.sampleId).append(", version=").append(this.version).append(", sampleType="), String.valueOf(this.sampleType), "]");
    }
}
