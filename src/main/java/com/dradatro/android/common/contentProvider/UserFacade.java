/*
 * Describes the DradatroDevice table to the content provider base class: its create and index
 * statements, schema version 1, the code for the sport device path and the table that code maps
 * to. The constructor publishes the authority and the sport device URI in static fields, which
 * UserContentProviderManager reads for its queries, deletes and batches.
 * getCreateInitialDataStatements turns Orbit device settings kept in the default shared
 * preferences into one INSERT statement and removes those preference keys.
 */
package com.dradatro.android.common.contentProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dradatro.android.common.models.DradatroDevice;
import com.dradatro.android.common.util.CommonConstants;

import java.util.LinkedList;
import java.util.List;

public class UserFacade extends ContentProviderFacade
{
    /**
     * Static and overwritten by each constructor call, so the last UserFacade created sets the
     * authority for every reader of this field; it stays null until one is constructed.
     */
    public static String AUTHORITY;
    /**
     * Code registered for the sportDevice path; getTable and getType map it back to the table name
     * and the path.
     */
    private static final int CODE_SPORT_DEVICE = 1;
    private static final String PATH_SPORT_DEVICE = "sportDevice";
    public static Uri CONTENT_URI_SPORT_DEVICE;

    public UserFacade(Context context, String authority)
    {
        super(context, authority);
        UserFacade.AUTHORITY = authority;
        UserFacade.CONTENT_URI_SPORT_DEVICE = Uri.parse("content://" + authority + "/" + PATH_SPORT_DEVICE);
        // Registers the path under CODE_SPORT_DEVICE, the code that getType expects back from
        // matchesUri.
        addUri(PATH_SPORT_DEVICE, CODE_SPORT_DEVICE);
    }

    /**
     * Builds an insert statement that moves the stored Orbit settings into the device table
     * and removes those settings from the preferences.
     *
     * @return the import statement, or null if no Orbit device is stored
     */
    private String getMigrateOrbitSettingsStatement()
    {
        String statement = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
        String orbitDeviceId = settings.getString(OrbitSettingsImportConstants.KEY_ORBIT_DEVICE_ID, "");
        // An empty or missing device id means no Orbit device was stored; the method then returns
        // null and leaves the preferences untouched.
        if (!TextUtils.isEmpty(orbitDeviceId))
        {
            StringBuilder orbitImportSb = new StringBuilder();
            // Sixteen columns, with values in the same order. Preference text is quoted by
            // sqlEscapeString, and the family and type codes are wrapped in single quotes
            // directly. updatedAt is -1 and isActive is 1, while isOnline is 1 only when the
            // settings were synced with the web service. userId comes from the userId preference,
            // or -1 when it is absent.
            orbitImportSb.append("INSERT INTO ")
                         .append("DradatroDevice")
                         .append("(")
                         .append("userId").append(",")
                         .append("udid").append(",")
                         .append("name").append(",")
                         .append("family").append(",")
                         .append("type").append(",")
                         .append("vendor").append(",")
                         .append("updatedAt").append(",")
                         .append("isActive").append(",")
                         .append("isOnline").append(",")
                         .append("firmwareVersion").append(",")
                         .append("softwareVersion").append(",")
                         .append("hardwareVersion").append(",")
                         .append("updateMd5").append(",")
                         .append("updateUrl").append(",")
                         .append("updateFirmwareVersion").append(",")
                         .append("updateMandatory")
                         .append(")")
                         .append(" VALUES ")
                         .append("(")
                         .append(settings.getLong("userId", -1)).append(",")
                         .append(DatabaseUtils.sqlEscapeString(orbitDeviceId)).append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_MODEL, ""))).append(",")
                         .append("'").append(CommonConstants.SportDeviceFamily.ORBIT.getCode()).append("',")
                         .append("'").append(CommonConstants.SportDeviceType.WEARABLE.getCode()).append("',")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_MANUFACTURER, ""))).append(",")
                         .append("-1").append(",")
                         .append("1").append(",")
                         .append(settings.getBoolean(OrbitSettingsImportConstants.KEY_SYNCED_WITH_WEBSERVICE, false) ? "1" : "0").append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_FIRMWARE_VERSION, ""))).append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_SOFTWARE_VERSION, ""))).append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_HARDWARE_VERSION, ""))).append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_UPDATE_MD5, ""))).append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_UPDATE_URL, ""))).append(",")
                         .append(DatabaseUtils.sqlEscapeString(settings.getString(OrbitSettingsImportConstants.KEY_UPDATE_FIRMWARE_VERSION, ""))).append(",")
                         .append(settings.getBoolean(OrbitSettingsImportConstants.KEY_FORCE_UPDATE, false) ? "1" : "0")
                         .append(")");

            // The Orbit keys are removed when the statement is built, not when it runs, so a later
            // call finds no device id and returns null; the userId key is left in place.
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(OrbitSettingsImportConstants.KEY_ORBIT_DEVICE_ID);
            editor.remove(OrbitSettingsImportConstants.KEY_FIRMWARE_VERSION);
            editor.remove(OrbitSettingsImportConstants.KEY_SOFTWARE_VERSION);
            editor.remove(OrbitSettingsImportConstants.KEY_HARDWARE_VERSION);
            editor.remove(OrbitSettingsImportConstants.KEY_MODEL);
            editor.remove(OrbitSettingsImportConstants.KEY_MANUFACTURER);
            editor.remove(OrbitSettingsImportConstants.KEY_UPDATE_MD5);
            editor.remove(OrbitSettingsImportConstants.KEY_UPDATE_URL);
            editor.remove(OrbitSettingsImportConstants.KEY_UPDATE_FIRMWARE_VERSION);
            editor.remove(OrbitSettingsImportConstants.KEY_FORCE_UPDATE);
            editor.remove(OrbitSettingsImportConstants.KEY_SYNCED_WITH_WEBSERVICE);
            editor.commit();

            statement = orbitImportSb.toString();
        }

        return statement;
    }

    @Override
    public List<String> getCreateIndexStatements()
    {
        List<String> indexList = new LinkedList<String>();
        indexList.addAll(DradatroDevice.Table.getIndexStatements());
        return indexList;
    }

    @Override
    public List<String> getCreateInitialDataStatements()
    {
        List<String> initialDataStatements = new LinkedList<>();

        // Holds at most the Orbit import statement, and is empty when no Orbit device is stored.
        String orbitImportStmt = getMigrateOrbitSettingsStatement();
        if (orbitImportStmt != null)
        {
            initialDataStatements.add(orbitImportStmt);
        }

        return initialDataStatements;
    }

    @Override
    public List<String> getCreateTableStatements()
    {
        // The device table is the only table this facade creates.
        List<String> tableCreateStatements = new LinkedList<>();
        tableCreateStatements.add(DradatroDevice.Table.createTableSql());
        return tableCreateStatements;
    }

    @Override
    public int getCurrentVersion()
    {
        // Schema version 1; onUpgrade returns no statements for any pair of versions.
        return 1;
    }

    @Override
    public String getName()
    {
        return "UserFacade";
    }

    @Override
    public String getTable(int code)
    {
        // Only CODE_SPORT_DEVICE maps to a table; any other code yields null.
        switch (code)
        {
        case CODE_SPORT_DEVICE:
            return "DradatroDevice";

        default:
            return null;
        }
    }

    @Override
    public String getType(Uri uri)
    {
        // Returns the bare path name as the type; a URI the matcher does not know throws
        // IllegalArgumentException instead of returning null.
        switch (matchesUri(uri))
        {
        case CODE_SPORT_DEVICE:
            return PATH_SPORT_DEVICE;

        default:
            throw new IllegalArgumentException("uri does not match");
        }
    }

    @Override
    public List<String> onUpgrade(int oldVersion, int newVersion)
    {
        return new LinkedList<>();
    }

    /**
     * Private class that contains the setting key strings for the orbit settings migration.
     */
    private static final class OrbitSettingsImportConstants
    {
        /**
         * Preference keys read by the Orbit migration; each one is removed once the statement is
         * built.
         */
        public static final String KEY_FIRMWARE_VERSION = "orbitFirmwareVersion";
        public static final String KEY_SOFTWARE_VERSION = "orbitSoftwareVersion";
        public static final String KEY_HARDWARE_VERSION = "orbitHardwareVersion";
        public static final String KEY_MODEL = "orbitModel";
        public static final String KEY_MANUFACTURER = "orbitManufacturer";
        public static final String KEY_UPDATE_MD5 = "orbitUpdateMd5";
        public static final String KEY_UPDATE_URL = "orbitUpdateUrl";
        public static final String KEY_SYNCED_WITH_WEBSERVICE = "orbitSyncedWithWebservice";
        public static final String KEY_ORBIT_DEVICE_ID = "orbitDeviceId";
        public static final String KEY_UPDATE_FIRMWARE_VERSION = "orbitUpdateFirmwareVersion";
        public static final String KEY_FORCE_UPDATE = "orbitForceUpdate";
    }
}
