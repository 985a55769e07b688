/*
 * Maps training plan status records between three forms: a network Resource with attributes and
 * user, training plan and previous-status relationships; a SQLite row read from a Cursor or
 * written as ContentValues; and the Row object between them. Row.fromResource and Row.fromCursor
 * build a Row, and toResource and toContentValues turn it back. Both database methods and Table's
 * create statement address columns by their position in Table.columnNames, so that array's order
 * is shared by all of them. The training plan relationship key comes from decodeRelationshipName
 * in both directions, so reads and writes use the same key.
 */
package com.dradatro.android.results.contentProvider.trainingPlan.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public class TrainingPlanStatus
{
    /**
     * Holds one status together with the inherited sync fields (guid, dirty, deleted, createdAt,
     * updatedAt, serverId, localId); the boxed fields stay null until a factory method or caller
     * fills them.
     */
    public static class Row extends SyncableRow
    {
        /**
         * Used only by decodeRelationshipName, where it is added to the first byte of encodedName
         * to give the output length.
         */
        private static int lengthOffset = 9;

        /**
         * Input to decodeRelationshipName: element 0 sets the length, and the remaining bytes are
         * read backwards from index length - 1 down to 1, one per output character after the
         * first.
         */
        private static byte[] encodedName = {4, 63, -57, -50, 35, -54, -53, 55, -55, 55, 58, -35, -52};

        /**
         * decodeRelationshipName subtracts a constant from this to form the first output
         * character.
         */
        private static int seedOffset = 784679403;

        /**
         * Cancelled by the constants subtracted in decodeRelationshipName, so encodedName is
         * indexed from zero.
         */
        private static int indexOffset = 1767953912;

        /**
         * Database _id. It is null for rows built from a resource, and toContentValues then leaves
         * it out.
         */
        public Long id;

        public String trainingPlanId;

        /**
         * Comes from the resource's user relationship, or from ResultsUtils.getUserId() when that
         * relationship is absent.
         */
        public Long userId;

        public String state;

        public Long startTimestamp;

        /**
         * toResource sends a null or zero value to the server as null.
         */
        public Long endTimestamp;

        public Integer trainingWeekOffset;

        /**
         * Guid of the preceding status. A null or empty value drops that relationship from
         * toResource.
         */
        public String previousStatusId;

        /**
         * Returns null unless the resource is non-null, has a type, and that type is
         * training_plan_status. The attribute cast relies on that type check.
         */
        public static Row fromResource(final Resource<?> resource)
        {
            Row row = null;

            if (resource != null && resource.getType() != null)
            {
                String type = resource.getType();

                if (type.equals("training_plan_status")) {
                    row = new Row();
                    final TrainingPlanStatusAttributes attributes = (TrainingPlanStatusAttributes) resource.getAttributes();
                    row.state = attributes.getStatus();
                    row.endTimestamp = attributes.getEndedAt();
                    row.startTimestamp = attributes.getStartedAt();
                    // Sync fields take differently named attributes: the lock version goes into
                    // createdAt, the created time into updatedAt and the updated time into
                    // serverId. toResource sends createdAt back as the lock version.
                    row.createdAt = attributes.getLockVersion();
                    row.guid = resource.getId();
                    row.dirty = true;
                    row.deleted = false;
                    row.updatedAt = attributes.getCreatedAt();
                    row.serverId = attributes.getUpdatedAt();
                    row.localId = ResultsUtils.currentTimestamp();
                    row.trainingWeekOffset = attributes.getTrainingWeekOffset();

                    final Relationship relationship = (Relationship) resource.getRelationships().getRelationship().get("user");
                    long userId;

                    if (relationship != null)
                    {
                        // Only the first Data entry is read, and its id string is parsed as a
                        // number, so a non-numeric id throws NumberFormatException.
                        userId = Long.parseLong(((Data) relationship.getData().get(0)).getId());
                    }
                    else
                    {
                        userId = ResultsUtils.getUserId();
                    }

                    row.userId = userId;

                    // toResource writes under this same key, so the training plan link survives a
                    // round trip.
                    String relationshipName = decodeRelationshipName().intern();
                    Relationship relationship1 = (Relationship) resource.getRelationships().getRelationship().get(relationshipName);
                    
                    row.trainingPlanId = ((Data) relationship1.getData().get(0)).getId();

                    final Relationship prevStatus = (Relationship) resource.getRelationships().getRelationship().get("previous_training_plan_status");

                    // The previous-status link is optional and stays null when the resource lacks
                    // it.
                    if (prevStatus != null)
                    {
                        row.previousStatusId = ((Data) prevStatus.getData().get(0)).getId();
                    }
                }
            }

            return row;
        }

        /**
         * Decodes the obfuscated relationship key under which the training plan is linked.
         */
        private static String decodeRelationshipName()
        {
            final StringBuilder builder = new StringBuilder();
            // The length is the first array byte plus lengthOffset, cast through byte; a zero or
            // negative result yields an empty string.
            final int length = (byte) (encodedName[indexOffset - 1767953912] + lengthOffset);

            if (length > 0)
            {
                // Once the offset constants cancel, this reduces to length - 1, so bytes are
                // consumed from the end of the used span back towards index 1.
                int index = -1767953912 + length - 2 + indexOffset + 1;
                char c = (char) (seedOffset - 784679287);
                builder.append(c);

                for (int count = 1; count < length; count++)
                {
                    // Each character is the previous character plus the byte XOR 0x32, so every
                    // output character depends on all earlier ones and the byte order matters.
                    c = (char) (((byte) (encodedName[index--] + 0) ^ 0x32) + c);
                    builder.append(c);
                }
            }

            return builder.toString();
        }

        /**
         * Reads each column by name through Table.columnNames. A NULL SQLite value reads back as 0
         * from getLong and getInt, so the boxed fields come back non-null here even if they were
         * null when stored.
         */
        public static Row fromCursor(final Cursor cursor)
        {
            final Row row = new Row();
            row.id = cursor.getLong(cursor.getColumnIndex(Table.columnNames[0]));
            String columnName = Table.columnNames[1].intern();
            row.guid = cursor.getString(cursor.getColumnIndex(columnName));
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.columnNames[2]));
            // Only the value 1 counts as true, so the -1 column default reads back as false.
            row.dirty = cursor.getInt(cursor.getColumnIndex(Table.columnNames[3])) == 1;
            row.deleted = cursor.getLong(cursor.getColumnIndex(Table.columnNames[4])) == 1L;
            row.trainingPlanId = cursor.getString(cursor.getColumnIndex(Table.columnNames[5]));
            row.state = cursor.getString(cursor.getColumnIndex(Table.columnNames[6]));
            row.endTimestamp = cursor.getLong(cursor.getColumnIndex(Table.columnNames[8]));
            columnName = Table.columnNames[7].intern();
            row.startTimestamp = cursor.getLong(cursor.getColumnIndex(columnName));
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.columnNames[9]));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.columnNames[10]));
            row.serverId = cursor.getLong(cursor.getColumnIndex(Table.columnNames[11]));
            row.localId = cursor.getLong(cursor.getColumnIndex(Table.columnNames[12]));
            row.trainingWeekOffset = cursor.getInt(cursor.getColumnIndex(Table.columnNames[13]));
            row.previousStatusId = cursor.getString(cursor.getColumnIndex(Table.columnNames[14]));
            return row;
        }

        /**
         * Compares id, user, plan, state, both timestamps, week offset and previous status. guid,
         * dirty, deleted and the other sync fields are ignored.
         */
        @Override
        public boolean equals(final Object object)
        {
            if (object == null || !(object instanceof Row))
            {
                return false;
            }

            final Row other = (Row) object;

            return ResultsUtils.isEqual(id, other.id) &&
                    ResultsUtils.isEqual(userId, other.userId) &&
                    ResultsUtils.isEqual(trainingPlanId, other.trainingPlanId) &&
                    ResultsUtils.isEqual(state, other.state) &&
                    ResultsUtils.isEqual(startTimestamp, other.startTimestamp) &&
                    ResultsUtils.isEqual(endTimestamp, other.endTimestamp) &&
                    ResultsUtils.isEqual(trainingWeekOffset, other.trainingWeekOffset) &&
                    ResultsUtils.isEqual(previousStatusId, other.previousStatusId);
        }

        @Override
        public String toString()
        {
            return id + " offset: " + trainingWeekOffset + " started: " + startTimestamp;
        }

        /**
         * Builds the outgoing resource. Only started, status, ended, lock version and week offset
         * are sent as attributes; updatedAt, serverId and localId are not sent.
         */
        @Override
        public final Resource<? extends Attributes> toResource()
        {
            final Resource<TrainingPlanStatusAttributes> resource = new Resource<>();
            final TrainingPlanStatusAttributes attributes = new TrainingPlanStatusAttributes();
            resource.setId(guid);

            resource.setType("training_plan_status");
            attributes.setStartedAt(startTimestamp);
            attributes.setStatus(state);
            attributes.setEndedAt(endTimestamp != null && endTimestamp > 0L ? endTimestamp : null);
            attributes.setLockVersion(createdAt);
            attributes.setTrainingWeekOffset(trainingWeekOffset);

            resource.setAttributes(attributes);

            final Map<String, Relationship> relationships = new HashMap<>();
            final Relationship userRelationship = new Relationship("user", false);
            final Data data = new Data();
            // String.valueOf turns a null userId into the text "null" rather than failing.
            data.setId(String.valueOf(userId));
            data.setType("user");
            userRelationship.setData(Collections.singletonList(data));
            relationships.put("user", userRelationship);

            // This local name shadows the field, hence this.trainingPlanId below. The decoded key
            // is also used as the data type.
            final String trainingPlanId = decodeRelationshipName().intern();
            final Relationship trainingPlanRelationship = new Relationship(trainingPlanId, false);
            final Data trainingPlanData = new Data();
            trainingPlanData.setId(this.trainingPlanId);

            trainingPlanData.setType(decodeRelationshipName().intern());

            trainingPlanRelationship.setData(Collections.singletonList(trainingPlanData));
            relationships.put(trainingPlanId, trainingPlanRelationship);

            // TextUtils.isEmpty treats null and empty strings alike, so either one leaves out the
            // link.
            if (!TextUtils.isEmpty(previousStatusId))
            {
                final Relationship statusRelationship = new Relationship("previous_training_plan_status", false);
                final Data statusData = new Data();
                statusData.setId(previousStatusId);
                statusData.setType("training_plan_status");
                statusRelationship.setData(Collections.singletonList(statusData));
                relationships.put("previous_training_plan_status", statusRelationship);
            }

            final Relationships relatonshipsObject = new Relationships();

            relatonshipsObject.setRelationship(relationships);
            resource.setRelationships(relatonshipsObject);

            return resource;
        }

        /**
         * Each value goes to the same column position fromCursor reads, for example createdAt to
         * index 9 (lockVersion) and localId to index 12, which keeps the two methods symmetric.
         */
        @Override
        public final ContentValues toContentValues()
        {
            final ContentValues contentValues = new ContentValues();

            if (id != null)
            {
                contentValues.put(Table.columnNames[0], id);
            }

            contentValues.put(Table.columnNames[1], guid);
            contentValues.put(Table.columnNames[2], userId);

            String columnName = Table.columnNames[3].intern();
            // ContentValues stores the booleans as 1 or 0 in SQLite, which matches the == 1 checks
            // in fromCursor.
            contentValues.put(columnName, dirty);
            contentValues.put(Table.columnNames[4], deleted);
            contentValues.put(Table.columnNames[5], trainingPlanId);
            contentValues.put(Table.columnNames[6], state);
            contentValues.put(Table.columnNames[7], startTimestamp);
            contentValues.put(Table.columnNames[8], endTimestamp);

            columnName = Table.columnNames[9].intern();
            contentValues.put(columnName, createdAt);
            contentValues.put(Table.columnNames[10], updatedAt);
            contentValues.put(Table.columnNames[11], serverId);
            contentValues.put(Table.columnNames[12], localId);
            contentValues.put(Table.columnNames[13], trainingWeekOffset);
            contentValues.put(Table.columnNames[14], previousStatusId);

            return contentValues;
        }
    }

    public static class Table
    {
        /**
         * fromCursor, toContentValues and createTableStatement all address columns by index, so
         * inserting or reordering an entry shifts every mapping at once.
         */
        public static final String[] columnNames = new String[] {
                "_id",
                "resource_id",
                "userId",
                "isUploaded",
                "isUpdatedLocal",
                "trainingPlanId",
                "state",
                "startTimestamp",
                "endTimestamp",
                "lockVersion",
                "createdAt",
                "updatedAt",
                "updatedAtLocal",
                "trainingWeekOffset",
                "previousTrainingPlanStatus"
        };

        public static String createTableStatement()
        {
            // Columns are added in array order. Only _id passes true for both flags, and columns 3
            // and 4 default to -1, which fromCursor reads as false.
            TableCreateBuilder builder = new TableCreateBuilder("TrainingPlanStatus").addColumn(columnNames[0], "INTEGER", true, true, null)
                    .addColumn(columnNames[1], "TEXT", false, false, null)
                    .addColumn(columnNames[2], "INTEGER", false, false, null)
                    .addColumn(columnNames[3], "INTEGER", false, false, "-1")
                    .addColumn(columnNames[4], "INTEGER", false, false, "-1")
                    .addColumn(columnNames[5], "TEXT", false, false, null)
                    .addColumn(columnNames[6], "TEXT", false, false, null)
                    .addColumn(columnNames[7], "INTEGER", false, false, null)
                    .addColumn(columnNames[8], "INTEGER", false, false, null)
                    .addColumn(columnNames[9], "INTEGER", false, false, null)
                    .addColumn(columnNames[10], "INTEGER", false, false, null)
                    .addColumn(columnNames[11], "INTEGER", false, false, null)
                    .addColumn(columnNames[12], "INTEGER", false, false, null)
                    .addColumn(columnNames[13], "INTEGER", false, false, null)
                    .addColumn(columnNames[14], "TEXT", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * Returns a single statement: a unique index on resource_id, so each server guid can
         * appear only once, while SQLite still allows several rows with a null guid. Locale.US
         * keeps the formatted SQL independent of the device locale.
         */
        public static LinkedList createIndexStatements()
        {
            final LinkedList<String> statements = new LinkedList<>();
            final String statement = "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);";
            statements.add(String.format(Locale.US, statement, "TrainingPlanStatus_1", "TrainingPlanStatus", columnNames[1]));
            return statements;
        }
    }
}
