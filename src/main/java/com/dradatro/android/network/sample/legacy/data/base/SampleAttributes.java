/*
 * Forms the abstract base for sample attribute payloads and holds the fields every sample shares:
 * creation, update, deletion and start times, a start timezone offset, the owning user id and a
 * version. All of them are boxed types, so null means unset, and unboxing an unset getter result
 * into a primitive throws NullPointerException.
 */
package com.dradatro.android.network.sample.legacy.data.base;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.annotations.JsonConverting;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;

public abstract class SampleAttributes extends Attributes {

    /**
     * JsonConverting is set here with deserialize true and serialize false, the same setting as on
     * updatedAt and userId, so those three fields get the same handling.
     */
    @JsonConverting(deserialize = true, serialize = false)
    private Long createdAt;

    /**
     * Gson's JsonAdapter annotation makes Gson use ExcludeIfNullAdapterLong for this field instead
     * of its default Long handling.
     */
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long deletedAt;

    private Long startTime;
    private Integer startTimeTimezoneOffset;

    @JsonConverting(deserialize = true, serialize = false)
    private Long updatedAt;

    @JsonConverting(deserialize = true, serialize = false)
    private Integer userId;

    private Long version;

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public Long getDeletedAt() {
        return this.deletedAt;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public Integer getStartTimeTimezoneOffset() {
        return this.startTimeTimezoneOffset;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public Long getVersion() {
        return this.version;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeTimezoneOffset(Integer startTimeTimezoneOffset) {
        this.startTimeTimezoneOffset = startTimeTimezoneOffset;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
