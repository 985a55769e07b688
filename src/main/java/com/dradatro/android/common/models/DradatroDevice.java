/*
 * Maps sport device records between a SQLite table, the server's UserSportDevice objects and
 * Android ContentValues. Table produces the CREATE TABLE statement and two indexes. Row is the
 * in-memory record: fromCursor or fromServerDevice fill it, and toContentValues writes it back.
 * Many Row fields are boxed, so null means not set. toContentValues puts only non-null fields, so
 * a row built from server data leaves out columns such as token and isMaster, while the getters
 * turn null into -1 or false. Booleans are stored as INTEGER 1 or 0 and read back with a test for
 * 1.
 */
package com.dradatro.android.common.models;

import android.content.ContentValues;
import android.database.Cursor;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.common.util.CommonConstants.SportDeviceFamily;
import com.dradatro.android.common.util.CommonConstants.SportDeviceType;
import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/* ============================================================================================== */
/*                                         SQLITE DB TABLES                                       */
/* ============================================================================================== */
public class DradatroDevice {

    /**
     * Schema for the DradatroDevice table. COLUMNS, the columns created here and the names read
     * in Row.fromCursor must stay in step.
     */
    public static class Table {
        /**
         * Holds all twenty column names in the same order createTableSql creates them.
         */
        public static final String[] COLUMNS = new String[]{ "_id", "userId", "udid", "token", "name", "family", "type", "vendor",
                "updatedAt", "deletedAt", "isActive", "isMaster", "isOnline",
                "firmwareVersion", "softwareVersion", "hardwareVersion", "updateMd5", "updateUrl", "updateFirmwareVersion", "updateMandatory" };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder("DradatroDevice");
            /** id, auto increment, primary key */
            builder.addColumn("_id", "INTEGER", true, true, null);
            // The -1 defaults on userId, token and deletedAt match the -1 the Row getters return
            // for null; updatedAt uses the same default.
            builder.addColumnWithDefault("userId", "INTEGER", "-1");
            // basic data
            builder.addColumn("udid", "TEXT").addColumnWithDefault("token", "INTEGER", "-1").addColumn("name", "TEXT").addColumn("family", "TEXT").addColumn("type", "INTEGER").addColumn("vendor", "TEXT")
                    .addColumnWithDefault("updatedAt", "INTEGER", "-1").addColumnWithDefault("deletedAt", "INTEGER", "-1").addColumn("isActive", "INTEGER").addColumn("isMaster", "INTEGER").addColumn("isOnline", "INTEGER");
            // version
            builder.addColumn("firmwareVersion", "TEXT").addColumn("softwareVersion", "TEXT").addColumn("hardwareVersion", "TEXT");
            // software update
            builder.addColumn("updateMd5", "TEXT").addColumn("updateUrl", "TEXT").addColumn("updateFirmwareVersion", "TEXT").addColumn("updateMandatory", "INTEGER");
            return builder.build();
        }

        public static List<String> getIndexStatements() {
            List<String> idxList = new LinkedList<String>();
            // Unique on udid, so the table holds at most one row per formatted address; IF NOT
            // EXISTS lets both statements run again without error.
            idxList.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", "DradatroDevice_1", "DradatroDevice", "udid"));
            // Non-unique index for lookups by owning user.
            idxList.add(String.format(Locale.US, "CREATE  INDEX IF NOT EXISTS %s ON %s (%s);", "DradatroDevice_2", "DradatroDevice", "userId"));
            return idxList;
        }
    }

    public static class Row implements Serializable {

        /**
         * Null until the row comes from the table; toContentValues then omits _id and SQLite
         * assigns one to the autoincrement key.
         */
        public Long id;
        private Long userId;

        public String udid;
        private Long token;
        public String name;
        /**
         * Stored as the family's string value and read back through SportDeviceFamily.fromValue.
         */
        public SportDeviceFamily family;
        /**
         * Stored as an INTEGER through getValue and read back with getInt.
         */
        public SportDeviceType type;
        public String vendor;

        public Long updatedAt;
        private Long deletedAt;
        private Boolean isActive;
        private Boolean isMaster;

        private Boolean isOnline;
        //version info
        public String firmwareVersion;
        public String softwareVersion;
        public String hardwareVersion;
        //software update info
        public String updateMd5;
        public String updateUrl;
        public String updateFirmwareVersion;
        private Boolean updateMandatory;

        /**
         * Expects a cursor positioned on a row; getColumnIndex returns -1 for any column missing
         * from its projection.
         */
        public static Row fromCursor(Cursor cursor) {
            Row deviceRow = new Row();
            deviceRow.id = cursor.getLong(cursor.getColumnIndex("_id"));
            deviceRow.userId = cursor.getLong(cursor.getColumnIndex("userId"));
            deviceRow.udid = cursor.getString(cursor.getColumnIndex("udid"));
            deviceRow.token = cursor.getLong(cursor.getColumnIndex("token"));
            deviceRow.name = cursor.getString(cursor.getColumnIndex("name"));
            deviceRow.family = SportDeviceFamily.fromValue(cursor.getString(cursor.getColumnIndex("family")));
            deviceRow.type = SportDeviceType.fromValue(cursor.getInt(cursor.getColumnIndex("type")));
            deviceRow.vendor = cursor.getString(cursor.getColumnIndex("vendor"));
            deviceRow.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
            deviceRow.deletedAt = cursor.getLong(cursor.getColumnIndex("deletedAt"));
            // Only a stored 1 reads as true, and 0 or any other value reads as false; every Long
            // and Boolean field is filled here, so they are never null on a row read from the
            // table.
            deviceRow.isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
            deviceRow.isMaster = cursor.getLong(cursor.getColumnIndex("isMaster")) == 1L;
            deviceRow.isOnline = cursor.getInt(cursor.getColumnIndex("isOnline")) == 1;
            deviceRow.firmwareVersion = cursor.getString(cursor.getColumnIndex("firmwareVersion"));
            deviceRow.softwareVersion = cursor.getString(cursor.getColumnIndex("softwareVersion"));
            deviceRow.hardwareVersion = cursor.getString(cursor.getColumnIndex("hardwareVersion"));
            deviceRow.updateMd5 = cursor.getString(cursor.getColumnIndex("updateMd5"));
            deviceRow.updateUrl = cursor.getString(cursor.getColumnIndex("updateUrl"));
            deviceRow.updateFirmwareVersion = cursor.getString(cursor.getColumnIndex("updateFirmwareVersion"));
            deviceRow.updateMandatory = cursor.getInt(cursor.getColumnIndex("updateMandatory")) == 1;
            return deviceRow;
        }

        /**
         * Builds a row from a server device for the given user; id stays null, so _id is left out
         * of the values.
         */
        public static Row fromServerDevice(UserSportDevice serverDevice, final long userId) {
            Row device = new Row();
            device.userId = userId;
            // The server udid is stored in colon form, the same form the unique udid index sees.
            device.udid = formatMacAddress(serverDevice.getUdid());
            device.name = serverDevice.getName();
            device.family = SportDeviceFamily.fromValue(serverDevice.getFamily());
            // The type is derived from the family, not read from the server.
            device.type = SportDeviceType.fromFamily(device.family);
            device.vendor = serverDevice.getVendor();
            device.updatedAt = serverDevice.getUpdatedAt();
            // Rows built here are marked online. Token, deletedAt, isActive, isMaster and
            // updateMandatory stay null, so toContentValues leaves them out.
            device.isOnline = true;

            //append to general info
            String fullVersionInfo = serverDevice.getVersion();
            // Example: HW: 1.2,SW: 3.4,FW:5.6 splits into three parts and yields hardware 1.2,
            // software 3.4 and firmware 5.6; a key with no matching part leaves that version null.
            String[] versions = fullVersionInfo != null ? fullVersionInfo.split(",") : null;
            if (versions != null) {
                String hardware = findVersionPart(versions, "HW:");
                if (hardware != null) {
                    device.hardwareVersion = hardware;
                }

                String software = findVersionPart(versions, "SW:");
                if (software != null) {
                    device.softwareVersion = software;
                }

                String firmware = findVersionPart(versions, "FW:");
                if (firmware != null) {
                    device.firmwareVersion = firmware;
                }
            }
            return device;
        }

        /**
         * Example: A1B2C3D4E5F6 becomes A1:B2:C3:D4:E5:F6, and characters past the twelfth are
         * dropped. A shorter or null input makes substring throw, and the input is then returned
         * unchanged.
         */
        public static String formatMacAddress(String macAddress) {
            try {
                return macAddress.substring(0, 2) + ":" + macAddress.substring(2, 4) + ":" + macAddress.substring(4, 6) + ":" +
                        macAddress.substring(6, 8) + ":" + macAddress.substring(8, 10) + ":" + macAddress.substring(10, 12);
            } catch (Exception e) {
                // do nothing
            }
            return macAddress;
        }

        /**
         * Takes the first part that contains the key anywhere, then strips all spaces and every
         * copy of the key; returns null when no part matches.
         */
        private static final String findVersionPart(final String[] versions, final String infoKey) {
            String foundInfo = null;
            for (String part : versions) {
                if (part.contains(infoKey)) {
                    foundInfo = part;
                    break;
                }
            }

            if (foundInfo != null) {
                return foundInfo.replace(" ", "").replace(infoKey, "");
            }
            return null;
        }

        /**
         * Only non-null fields are written, so an update with these values leaves the other
         * columns as they are.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            if (this.id != null) {
                values.put("_id", this.id);
            }

            if (this.userId != null) {
                values.put("userId", this.userId);
            }

            if (this.udid != null) {
                values.put("udid", this.udid);
            }

            if (this.name != null) {
                values.put("name", this.name);
            }

            if (this.family != null) {
                values.put("family", this.family.getValue());
            }

            // Fills a missing type from the family and keeps it on this row, so this call changes
            // the object as well as building the values.
            if (this.type == null) {
                this.type = SportDeviceType.fromFamily(this.family);
            }

            if (this.type != null) {
                values.put("type", this.type.getValue());
            }

            if (this.vendor != null) {
                values.put("vendor", this.vendor);
            }

            if (this.updatedAt != null) {
                values.put("updatedAt", this.updatedAt);
            }
            if (this.firmwareVersion != null) {
                values.put("firmwareVersion", this.firmwareVersion);
            }
            if (this.softwareVersion != null) {
                values.put("softwareVersion", this.softwareVersion);
            }

            if (this.hardwareVersion != null) {
                values.put("hardwareVersion", this.hardwareVersion);
            }

            if (this.updateMd5 != null) {
                values.put("updateMd5", this.updateMd5);
            }

            if (this.updateUrl != null) {
                values.put("updateUrl", this.updateUrl);
            }

            if (this.updateFirmwareVersion != null) {
                values.put("updateFirmwareVersion", this.updateFirmwareVersion);
            }

            if (this.updateMandatory != null) {
                // Booleans are written as 1 or 0, the values fromCursor tests for.
                values.put("updateMandatory", this.updateMandatory.booleanValue() ? 1 : 0);
            }

            if (this.token != null) {
                values.put("token", this.token);
            }

            if (this.deletedAt != null) {
                values.put("deletedAt", this.deletedAt);
            }

            if (this.isActive != null) {
                values.put("isActive", this.isActive ? 1 : 0);
            }

            if (this.isMaster != null) {
                values.put("isMaster", this.isMaster ? 1 : 0);
            }

            if (this.isOnline != null) {
                values.put("isOnline", this.isOnline ? 1 : 0);
            }

            return values;
        }

        /**
         * The setters box their argument, so any value they set, including -1 or false, is written
         * by toContentValues.
         */
        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUpdateMandatory(boolean updateMandatory) {
            this.updateMandatory = updateMandatory;
        }

        /**
         * Null reads as -1, the same as the column default.
         */
        public long getUserId() {
            return userId == null ? -1 : userId;
        }

        public void setToken(long token) {
            this.token = token;
        }

        public void setOnline(boolean isOnline) {
            this.isOnline = isOnline;
        }

        public void setDeletedAt(long deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setMaster(boolean isMaster) {
            this.isMaster = isMaster;
        }

        /**
         * Null reads as false here and in the other boolean getters.
         */
        public boolean isOnline() {
            return isOnline == null ? false : isOnline;
        }

        public void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        public boolean isMaster() {
            return isMaster == null ? false : isMaster;
        }

        public boolean isActive() {
            return isActive == null ? false : isActive;
        }

        public long getDeletedAt() {
            return deletedAt == null ? -1 : deletedAt;
        }

        public long getToken() {
            return token == null ? -1 : token;
        }

        public boolean isUpdateMandatory() {
            return updateMandatory == null ? false : updateMandatory;
        }

        /**
         * Prints the raw boxed fields, so unset values show as null rather than the getter
         * defaults.
         */
        @Override
        public String toString() {
            return "Row [id=" + id
                    + ", userId=" + userId
                    + ", udid=" + udid
                    + ", token=" + token
                    + ", name=" + name
                    + ", family=" + family
                    + ", type=" + type
                    + ", vendor=" + vendor
                    + ", updatedAt=" + updatedAt
                    + ", deletedAt=" + deletedAt
                    + ", isActive=" + isActive
                    + ", isMaster=" + isMaster
                    + ", isOnline=" + isOnline
                    + ", firmwareVersion=" + firmwareVersion
                    + ", softwareVersion=" + softwareVersion
                    + ", hardwareVersion=" + hardwareVersion
                    + ", updateMd5=" + updateMd5
                    + ", updateUrl=" + updateUrl
                    + ", updateFirmwareVersion=" + updateFirmwareVersion
                    + ", updateMandatory=" + updateMandatory + "]";
        }
    }
}
