/*
 * Maps sport-device records between three forms: the server's UserSportDevice, a SQLite table row
 * read through a Cursor, and ContentValues for writing. Table holds the column names, whose array
 * order fixes the index that every other method uses, plus the statements that create the table
 * and its indexes. Row carries one record: fromSportDevice and fromCursor build it, and
 * toContentValues writes back only the fields that are non-null.
 */
package com.dradatro.android.user.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.user.model.UserConstants;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DradatroDevice {

    /**
     * Column positions matter: getCreateStatement, fromCursor and toContentValues all refer to
     * columns by index, so inserting a name into the middle of the array shifts every later
     * column.
     */
    public static class Table {

        /**
         * Names of the table's columns
         */
        public static final String[] columns = new String[] { "_id", "userId", "udid", "token", "name", "family", "type", "vendor", "updatedAt", "deletedAt", "isActive", "isMaster", "isOnline", "firmwareVersion", "softwareVersion", "hardwareVersion", "updateMd5", "updateUrl", "updateFirmwareVersion", "updateMandatory" };
        /**
         * Uses a {@link TableCreateBuilder} to build the statement for
         * creating the table.
         * 
         * @return the create statement
         */
        public static String getCreateStatement() {

            // Columns are added in array order, so the table's column order equals the columns
            // array. Only userId, token, updatedAt and deletedAt get a default, which is -1.
            TableCreateBuilder builder = new TableCreateBuilder("DradatroDevice");
            
            builder.addColumn(columns[0], "INTEGER", true, true, null);
            builder.addColumn(columns[1], "INTEGER", false, false, "-1");
            builder.addColumn(columns[2], "TEXT", false, false, null)
                    .addColumn(columns[3], "INTEGER", false, false, "-1")
                    .addColumn(columns[4], "TEXT", false, false, null)
                    .addColumn(columns[5], "TEXT", false, false, null)
                    .addColumn(columns[6], "INTEGER", false, false, null)
                    .addColumn(columns[7], "TEXT", false, false, null)
                    .addColumn(columns[8], "INTEGER", false, false, "-1")
                    .addColumn(columns[9], "INTEGER", false, false, "-1")
                    .addColumn(columns[10], "INTEGER", false, false, null)
                    .addColumn(columns[11], "INTEGER", false, false, null)
                    .addColumn(columns[12], "INTEGER", false, false, null);
            builder.addColumn(columns[13], "TEXT", false, false, null)
                    .addColumn(columns[14], "TEXT", false, false, null)
                    .addColumn(columns[15], "TEXT", false, false, null)
                    .addColumn(columns[16], "TEXT", false, false, null)
                    .addColumn(columns[17], "TEXT", false, false, null)
                    .addColumn(columns[18], "TEXT", false, false, null)
                    .addColumn(columns[19], "INTEGER", false, false, null);

            // The closing parenthesis of the column list is appended directly to the builder's
            // query after the last column.
            builder.query.append(")");

            return builder.query.toString();
        }

        public static List<String> getIndexCreateStatements() {
            List<String> indexes = new LinkedList<String>();
            // The unique index on udid means two rows with the same udid cannot coexist; the
            // userId index is not unique, so one user may own many devices.
            indexes.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", "DradatroDevice_1", "DradatroDevice", "udid"));
            indexes.add(String.format(Locale.US, "CREATE  INDEX IF NOT EXISTS %s ON %s (%s);", "DradatroDevice_2", "DradatroDevice", "userId"));
            return indexes;
        }

    }

    /**
     * Fields are boxed so that null can mark a value as not set; toContentValues skips every null
     * field.
     */
    public static class Row implements Serializable {
        
        public Long id;
        public String udid;
        public Long token;
        /**
         * userId, deletedAt and updateMandatory are private, so only the two factory methods set
         * them.
         */
        private Long userId;
        public String name;
        public UserConstants.SportDeviceFamily family;
        public UserConstants.SportDeviceType type;
        public String vendor;
        public Long updatedAt;
        private Long deletedAt;
        public Boolean isActive;
        public Boolean isMaster;
        public Boolean isOnline;
        public String firmwareVersion;
        public String softwareVersion;
        public String hardwareVersion;
        public String updateMd5;
        public String updateUrl;
        public String updateFirmwareVersion;
        private Boolean updateMandatory;

        /**
         * The row's userId comes from activeUserId rather than from the server object, and udid is
         * reformatted with formatMacAddress.
         */
        public static Row fromSportDevice(UserSportDevice userDevice, long activeUserId) {
            Row row = new Row();
            // Fields this method leaves null, such as id, token, deletedAt, isActive, isMaster and
            // the update fields, are skipped by toContentValues. An insert then falls back to the
            // table defaults, and an update keeps the stored values.
            row.userId = Long.valueOf(activeUserId);
            row.udid = formatMacAddress(userDevice.getUdid());
            row.name = userDevice.getName();
            row.family = UserConstants.SportDeviceFamily.fromString(userDevice.getFamily());
            // type is derived from family, not read from the server object.
            row.type = UserConstants.SportDeviceType.fromFamily(row.family);
            row.vendor = userDevice.getVendor();
            row.updatedAt = userDevice.getUpdatedAt();
            // A device coming from the server is always marked online.
            row.isOnline = true;

            // The version string is split on commas, e.g. "HW:1.0, SW:2.1" becomes "HW:1.0" and "
            // SW:2.1", and each part is then searched for its prefix. A missing version leaves all
            // three version fields null.
            String[] version = userDevice.getVersion() != null ? userDevice.getVersion().split(",") : null;
            if (version != null) {
                String hw = getVersionValue(version, "HW:");
                if (hw != null) {
                    row.hardwareVersion = hw;
                }

                String sw = getVersionValue(version, "SW:");
                if (sw != null) {
                    row.softwareVersion = sw;
                }

                String fw = getVersionValue(version, "FW:");
                if (fw != null) {
                    row.firmwareVersion = fw;
                }
            }
            
            return row;
        }

        public static Row fromCursor(Cursor cursor) {

            Row result = new Row();

            // Each column is looked up by name, so the cursor's column order does not matter, but
            // every column must be in the projection.
            result.id = Long.valueOf(cursor.getLong(cursor.getColumnIndex(Table.columns[0])));
            result.userId = Long.valueOf(cursor.getLong(cursor.getColumnIndex(Table.columns[1])));
            result.udid = cursor.getString(cursor.getColumnIndex(Table.columns[2]));
            result.token = Long.valueOf(cursor.getLong(cursor.getColumnIndex(Table.columns[3])));
            result.name = cursor.getString(cursor.getColumnIndex(Table.columns[4]));
            result.family = UserConstants.SportDeviceFamily.fromString(cursor.getString(cursor.getColumnIndex(Table.columns[5])));
            result.type = UserConstants.SportDeviceType.fromId(cursor.getInt(cursor.getColumnIndex(Table.columns[6])));
            result.vendor = cursor.getString(cursor.getColumnIndex(Table.columns[7]));
            result.updatedAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex(Table.columns[8])));
            result.deletedAt = Long.valueOf(cursor.getLong(cursor.getColumnIndex(Table.columns[9])));
            // Flags are stored as integers and only 1 reads as true; toContentValues writes them
            // back as 1 or 0.
            result.isActive = 1 == cursor.getInt(cursor.getColumnIndex(Table.columns[10]));
            result.isMaster = 1 == cursor.getLong(cursor.getColumnIndex(Table.columns[11]));
            result.isOnline = 1 == cursor.getInt(cursor.getColumnIndex(Table.columns[12]));
            result.firmwareVersion = cursor.getString(cursor.getColumnIndex(Table.columns[13]));
            result.softwareVersion = cursor.getString(cursor.getColumnIndex(Table.columns[14]));
            result.hardwareVersion = cursor.getString(cursor.getColumnIndex(Table.columns[15]));
            result.updateMd5 = cursor.getString(cursor.getColumnIndex(Table.columns[16]));
            result.updateUrl = cursor.getString(cursor.getColumnIndex(Table.columns[17]));
            result.updateFirmwareVersion = cursor.getString(cursor.getColumnIndex(Table.columns[18]));
            result.updateMandatory = 1 == cursor.getInt(cursor.getColumnIndex(Table.columns[19]));

            return result;
        }

        /**
         * Returns the value after key from the first part that contains it, or null when no part
         * does.
         */
        private static final String getVersionValue(String[] versions, String key) {
            String data = null;
            for (String row : versions) {
                // contains matches the key anywhere in a part, and the first matching part wins.
                if (row.contains(key)) {
                    data = row;
                    break;
                }
            }

            if (data == null) {
                return null;
            }

            // All spaces are removed first, then every occurrence of the key, so " SW:2.1" gives
            // "2.1".
            data = data.replace(" ", "");
            data = data.replace(key, "");

            return data;
        }

        private static String formatMacAddress(String macAddress) {
            try {
                // Inserts a colon after each pair of the first twelve characters, e.g.
                // "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6"; any characters after the twelfth are
                // dropped.
                return macAddress.substring(0, 2) + ":" + macAddress.substring(2, 4) + ":" + macAddress.substring(4, 6) + ":" + macAddress.substring(6, 8) + ":" + macAddress.substring(8, 10) + ":" + macAddress.substring(10, 12);
            } catch (Exception ignored) {
                // A value shorter than twelve characters, or null, makes substring throw, and the
                // input is then returned unchanged.
                return macAddress;
            }
        }

        @Override
        public String toString() {
            return "Row [" + "id=" + id + ", userId=" + userId + ", udid=" + udid  + ", token=" + token + ", name=" + name + ", family=" + family + ", type=" + type + ", vendor=" + vendor + ", updatedAt=" + updatedAt + ", deletedAt=" + deletedAt + ", isActive=" + isActive + ", isMaster=" + isMaster + ", isOnline=" + isOnline + ", firmwareVersion=" + firmwareVersion + ", softwareVersion=" + softwareVersion + ", hardwareVersion=" + hardwareVersion + ", updateMd5=" + updateMd5 + ", updateUrl=" + updateUrl + ", updateFirmwareVersion=" + updateFirmwareVersion + ", updateMandatory=" + updateMandatory + "]";
        }

        /**
         * Builds the values for an insert or an update. Each column is put only when its field is
         * non-null, so a partly filled row changes only the columns it has.
         */
        public final ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            if (id != null) {
                values.put(Table.columns[0], id);
            }
            if (userId != null) {
                values.put(Table.columns[1], userId);
            }
            if (udid != null) {
                values.put(Table.columns[2], udid);
            }
            if (name != null) {
                values.put(Table.columns[4], name);
            }
            if (family != null) {
                values.put(Table.columns[5], family.value);
            }
            // When type is unset, it is derived from family and stored in the row itself, so
            // calling this method changes the object.
            if (type == null) {
                type = UserConstants.SportDeviceType.fromFamily(family);
            }
            if (type != null) {
                values.put(Table.columns[6], type.id);
            }
            if (vendor != null) {
                values.put(Table.columns[7], vendor);
            }
            if (updatedAt != null) {
                values.put(Table.columns[8], updatedAt);
            }
            if (firmwareVersion != null) {
                values.put(Table.columns[13], firmwareVersion);
            }
            if (softwareVersion != null) {
                values.put(Table.columns[14], softwareVersion);
            }
            if (hardwareVersion != null) {
                values.put(Table.columns[15], hardwareVersion);
            }
            if (updateMd5 != null) {
                values.put(Table.columns[16], updateMd5);
            }
            if (updateUrl != null) {
                values.put(Table.columns[17], updateUrl);
            }
            if (updateFirmwareVersion != null) {
                values.put(Table.columns[18], updateFirmwareVersion);
            }
            // Booleans are written as 1 or 0, the only encoding fromCursor reads as true and
            // false.
            if (updateMandatory != null) {
                values.put(Table.columns[19], updateMandatory ? 1 : 0);
            }
            if (token != null) {
                values.put(Table.columns[3], token);
            }
            if (deletedAt != null) {
                values.put(Table.columns[9], deletedAt);
            }
            if (isActive != null) {
                values.put(Table.columns[10], isActive ? 1 : 0);
            }
            if (isMaster != null) {
                values.put(Table.columns[11], isMaster ? 1 : 0);
            }
            if (isOnline != null) {
                values.put(Table.columns[12], isOnline ? 1 : 0);
            }

            return values;
        }
    }

    
}
