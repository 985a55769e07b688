package com.dradatro.android.network.sample.data.timezonesample;

import com.dradatro.android.entitysync.entity.SyncUploadProviderKt;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.RtNetworkSampleInternal;
import com.dradatro.android.network.sample.data.communication.Sample;
import com.dradatro.android.network.sample.data.communication.SampleStructure;

import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * A timezone sample.
 */
public final class Timezone extends Sample {

    /**
     * These fields repeat values already passed to the superclass. The overridden getters below
     * read these copies, so they return what this constructor received.
     */
    private final String id;
    private final String type;
    private final Long createdAt;
    private final Long updatedAt;
    private final Long deletedAt;
    private final long version;

    /**
     * Creates a sample with the given `id`, `type`, `createdAt`, `updatedAt`, `deletedAt`, `version`, `startTime` and `startTimeTimezoneOffset`
     *
     * @param id The id of the sample.
     * @param type The type of the sample.
     * @param createdAt The time at which the sample was created.
     * @param updatedAt The time at which the sample was updated.
     * @param deletedAt The time at which the sample was deleted.
     * @param version The version of the entity.
     * @param startTime The time at which the sample started.
     * @param startTimeTimezoneOffset The timezone offset of the start time.
     */
    public Timezone(String id, String type, Long createdAt, Long updatedAt, Long deletedAt, long version, Long startTime, Integer startTimeTimezoneOffset) {
        // Start time and its offset are kept only by the superclass, and the inherited getters
        // serve them.
        super(id, type, createdAt, updatedAt, deletedAt, version, startTime, startTimeTimezoneOffset);
        this.id = id;
        this.type = type;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.version = version;
    }

    /**
     * Creates the multipart parts of a sync upload for this sample.
     */
    @Override
    public List<MultipartBody.Part> getMultipartParts$network_sample_release() {
        // create new communication structure
        CommunicationStructure communicationStructure = new SampleStructure(false);

        // add resource
        Resource<TimezoneAttributes> resource = new Resource<>();
        // Id and type travel on the resource itself, not inside the attributes.
        resource.setId(getId());
        resource.setType(getType());
        // The attributes are built from this object's getters, so they carry the copied field
        // values.
        resource.setAttributes(TimezoneKt.toNetworkObject(this));
        // Each upload body holds exactly one resource, this sample.
        communicationStructure.setData(Collections.singletonList(resource));

        // create multipart body
        MultipartBody multipartBody = SyncUploadProviderKt.createSyncUploadBody(RtNetworkSampleInternal.Companion.getSerializer(), communicationStructure).build();

        // return multipart parts
        return multipartBody.parts();
    }

    /**
     * The time at which the sample was created.
     */
    @Override
    public Long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * The time at which the sample was deleted.
     */
    @Override
    public Long getDeletedAt() {
        return this.deletedAt;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getType() {
        return this.type;
    }

    /**
     * The time at which the sample was updated.
     */
    @Override
    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * The version of the entity.
     */
    @Override
    public long getVersion() {
        return this.version;
    }

}
