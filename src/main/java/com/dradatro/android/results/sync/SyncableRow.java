/*
 * A database row that is synced with the server, holding server timestamps, a lock version, a
 * resource id and local flags that default to FALSE. Subclasses turn the row into ContentValues
 * and into a domain resource.
 */
package com.dradatro.android.results.sync;

import android.content.ContentValues;

import com.dradatro.android.network.resources.domain.BaseResource;

import java.io.Serializable;

public abstract class SyncableRow implements Serializable {
    public Long createdAt;
    public Long lockVersion;
    public String resourceId;
    public Long updatedAt;
    public Boolean isUpdatedLocal = Boolean.FALSE;
    public Boolean isUploaded = Boolean.FALSE;
    public Long updatedAtLocal;

    public abstract ContentValues toContentValues();

    public abstract <T extends BaseResource> T toDomainObject();
}
