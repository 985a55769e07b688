/*
 * Builds a shareable photo record from an image at a content Uri and turns it into a network
 * resource. The constructor decodes the image into a Bitmap, records its pixel size, re-encodes it
 * as JPEG, stores the encoded bytes as a string and then frees the bitmap. toResource reads only
 * the fields the constructor set and produces a "sharing_photo" resource with the image and its
 * size as attributes, plus one relationship to the user and one to the entity, the latter typed as
 * a run session.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

public class SharingPhoto extends SyncableRow
{
    public String contentType;
    public String encodedFile;
    public String entityId;
    public Integer height;
    public Long userId;
    public Integer width;

    public SharingPhoto(Context context, Uri uri, String entityId)
        throws FileNotFoundException
    {
        // openInputStream throws FileNotFoundException when the Uri cannot be opened, and that
        // exception leaves the constructor before any field is set.
        InputStream input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try
        {
            bitmap = BitmapFactory.decodeStream(input);
        }
        finally
        {
            // Closing in finally releases the stream even when decoding throws; a close failure is
            // ignored because the bitmap is already decoded by then.
            try
            {
                input.close();
            }
            catch (IOException ignored)
            {
            }
        }
        // A new guid for each photo; toResource uses it as the resource id.
        this.guid = CommonUtils.createGuid();
        // Fixed to JPEG whatever the source format was, because the image is re-encoded as JPEG
        // below.
        this.contentType = "image/jpeg";
        this.height = Integer.valueOf(bitmap.getHeight());
        this.width = bitmap.getWidth();
        this.entityId = entityId;
        this.userId = ResultsUtils.getUserId();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the whole encoded image is held in memory
        // before it is turned into a string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        this.encodedFile = StringUtil.encodeToString(stream.toByteArray());
        // recycle frees the pixel memory, so it must come after compress, and the bitmap must not
        // be used afterwards.
        bitmap.recycle();
    }

    @Override
    public final ContentValues toContentValues()
    {
        return null;
    }

    @Override
    public final Resource<? extends Attributes> toResource()
    {
        Resource resource = new Resource();
        SharingPhotoAttributes attributes = new SharingPhotoAttributes();
        resource.setId(this.guid);
        resource.setType("sharing_photo");
        attributes.setContentType(this.contentType);
        attributes.setHeight(this.height);
        attributes.setWidth(this.width);
        attributes.setEncodedFile(this.encodedFile);
        resource.setAttributes(attributes);
        // The map keys match the relationship names "user" and "entity".
        HashMap relationshipMap = new HashMap();
        Relationship userRelationship = new Relationship("user", false);
        Data userData = new Data();
        // String.valueOf on a null Long yields the text "null" rather than throwing.
        userData.setId(String.valueOf(this.userId));
        userData.setType("user");
        userRelationship.setData(Collections.singletonList(userData));
        relationshipMap.put("user", userRelationship);
        Relationship entityRelationship = new Relationship("entity", false);
        Data entityData = new Data();
        entityData.setId(this.entityId);
        // The entity is always typed as a run session, whatever the entityId passed to the
        // constructor refers to.
        entityData.setType(SampleType.RUN_SESSION.asString());
        entityRelationship.setData(Collections.singletonList(entityData));
        relationshipMap.put("entity", entityRelationship);
        Relationships relationships = new Relationships();
        relationships.setRelationship(relationshipMap);
        resource.setRelationships(relationships);
        return resource;
    }
}
