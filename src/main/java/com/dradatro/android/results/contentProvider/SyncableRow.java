/*
 * Base for rows kept in sync with a server. It holds the shared identity, timestamp and status
 * fields, and subclasses supply the conversions to a network Resource and to ContentValues for the
 * local provider.
 */
package com.dradatro.android.results.contentProvider;

import android.content.ContentValues;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Resource;

import java.io.Serializable;

public abstract class SyncableRow implements Serializable{

    public String guid;
    public Long serverId;
    public Long localId;
    public Long createdAt;
    public Long updatedAt;

    /**
     * Both flags start false on a new row; because they are Boolean wrappers, they can still be
     * set to null.
     */
    public Boolean dirty = false;
    public Boolean deleted = false;


    public abstract Resource<? extends Attributes> toResource();

    public abstract ContentValues toContentValues();

}
