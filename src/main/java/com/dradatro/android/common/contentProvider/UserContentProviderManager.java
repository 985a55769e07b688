/*
 * Reads and writes the user's sport device rows through the ContentResolver, using the URIs that
 * UserFacade publishes in static fields. Every write runs between begin and commit, which send
 * transaction commands to the provider as queries on a transaction URI. Any exception triggers
 * rollback, and write failures are printed and swallowed rather than thrown. Most public methods
 * do nothing unless UserFacade reports itself initialized. syncDevices is the main path: it loads
 * the local rows, upserts the server rows through storeDevices, and deletes online rows the server
 * no longer lists, while the setDeviceActive methods take rows from DradatroDeviceCache and write
 * them back through storeDevices.
 */
package com.dradatro.android.common.contentProvider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.models.DradatroDevice;
import com.dradatro.android.common.util.CommonConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This is the facade class to get access to all user related values.
 */
public class UserContentProviderManager
{
    /**
     * Lazily created shared instance; volatile so that the double-checked locking in getInstance
     * sees a fully built object from any thread.
     */
    private static volatile UserContentProviderManager instance;
    private Context context;
    private ContentResolver contentResolver;

    private UserContentProviderManager(Context context)
    {
        super();
        // Keeps the application context rather than the caller's, so the singleton does not hold a
        // short-lived context; begin, commit and rollback get their resolver from it.
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    public static UserContentProviderManager getInstance(Context context)
    {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances. The context of the
        // first call is used, and contexts passed later are ignored.
        if (instance == null)
        {
            synchronized (UserContentProviderManager.class)
            {
                if (instance == null)
                {
                    instance = new UserContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Perform a delete on the given uri with the given operator and args.
     *
     * @param uri           the uri
     * @param whereOperator the operator
     * @param whereArgs     the args
     */
    private void delete(Uri uri, String whereOperator, String[] whereArgs)
    {
        try
        {
            // The delete runs inside the provider transaction; on any exception it is rolled back
            // and the error is only printed, so callers get no signal of failure.
            begin();
            this.contentResolver.delete(uri, whereOperator, whereArgs);
            commit();
        }
        catch (Exception e)
        {
            rollback();
            e.printStackTrace();
        }
    }

    /**
     * Perform an insert operation with the given uri and the given content values.
     *
     * @param uri    the uri
     * @param values the values
     * @return the id of the inserted database row or -1 if an exception occurred
     */
    private long insert(Uri uri, ContentValues values)
    {
        long result = -1;

        try
        {
            begin();
            Uri returnedUri = this.contentResolver.insert(uri, values);
            // The whole returned Uri text is parsed as a long. A null Uri gives -1, and a Uri that
            // is not a bare number makes parseLong throw, which the catch turns into a rollback
            // and a -1 result.
            result = returnedUri != null ? Long.parseLong(returnedUri.toString()) : -1;
            commit();
        }
        catch (Exception e)
        {
            rollback();
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Perform an insert operation with the given uri and the given content values array.
     *
     * @param uri           the uri
     * @param valuesArray   the values array
     * @return true if the insert was successful false otherwise
     */
    private boolean insert(Uri uri, ContentValues[] valuesArray)
    {
        boolean result = false;

        try
        {
            begin();
            // The row count from bulkInsert is ignored; true means only that no exception was
            // thrown.
            this.contentResolver.bulkInsert(uri, valuesArray);
            commit();
            result = true;
        }
        catch (Exception e)
        {
            rollback();
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Updates the values of the entries that match the where condition and the where arguments with the given contentvalues
     *
     * @param uri           the uri
     * @param values        the values
     * @param whereOperator the operator
     * @param whereArgs     the args
     */
    private void update(Uri uri, ContentValues values, String whereOperator, String[] whereArgs)
    {
        try
        {
            begin();
            // The affected-row count is discarded, so a selection that matches no row is not
            // reported.
            this.contentResolver.update(uri, values, whereOperator, whereArgs);
            commit();
        }
        catch (Exception e)
        {
            rollback();
            e.printStackTrace();
        }
    }

    /**
     * Linear scan by udid; a null or empty list or a null udid gives false, so a null udid never
     * counts as present.
     */
    private boolean listContainsDevice(List<DradatroDevice.Row> list, String udid)
    {
        if (list != null && !list.isEmpty() && udid != null)
        {
            for (DradatroDevice.Row row : list)
            {
                if (udid.equals(row.udid))
                {
                    return true;
                }
            }
        }

        return false;
    }

    protected void begin()
    {
        // Transaction commands reach the provider as a query on the transaction URI with the
        // command word as the only selection argument, and the returned cursor is not read. Each
        // begin in this class is followed by commit in the try block or rollback in the catch.
        this.context.getContentResolver().query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null);
    }

    protected void commit()
    {
        this.context.getContentResolver().query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null);
    }

    public List<DradatroDevice.Row> getDevices(long userId)
    {
        List<DradatroDevice.Row> result = new LinkedList<>();

        // Returns an empty list, not null, when UserFacade is not initialized, so callers can
        // iterate the result without checking.
        if (UserFacade.isInitialized(UserFacade.class))
        {
            String whereClause = "userId=?";
            String[] whereArgs = new String[] { String.valueOf(userId) };

            // Only rows of the given user are read, with the columns from
            // DradatroDevice.Table.COLUMNS so that fromCursor can map each row.
            Cursor cursor = this.contentResolver.query(UserFacade.CONTENT_URI_SPORT_DEVICE, DradatroDevice.Table.COLUMNS, whereClause, whereArgs, null);
            while (cursor.moveToNext())
            {
                result.add(DradatroDevice.Row.fromCursor(cursor));
            }

            CursorHelper.closeCursor(cursor);
        }

        return result;
    }

    public final void removeDevice(String udid)
    {
        if (UserFacade.isInitialized(UserFacade.class))
        {
            String whereOperator = "udid=?";
            String[] whereArgs = new String[] { udid };
            // Removes the row outright, unlike setDeviceDeleted, which keeps it and only stamps
            // deletedAt.
            delete(UserFacade.CONTENT_URI_SPORT_DEVICE, whereOperator, whereArgs);
        }
    }

    protected void rollback()
    {
        this.context.getContentResolver().query(BaseContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null);
    }

    public void setDeviceActiveByFamily(String udid)
    {
        if (UserFacade.isInitialized(UserFacade.class))
        {
            // The target comes from DradatroDeviceCache rather than a query here; a udid the cache
            // does not return makes this throw IllegalArgumentException.
            DradatroDevice.Row deviceToSetToActive = DradatroDeviceCache.getInstance(this.context).getDevice(udid);
            if (deviceToSetToActive == null)
            {
                throw new IllegalArgumentException("device to set to active is not stored in the database!");
            }

            List<DradatroDevice.Row> devices = DradatroDeviceCache.getInstance(this.context).getAllDevices(false);
            List<DradatroDevice.Row> devicesToUpdate = new LinkedList<>();
            for (DradatroDevice.Row row : devices)
            {
                // Every cached device that shares the target's family is cleared and queued, so
                // storeDevices writes the inactive flag for all of them.
                if (row.family == deviceToSetToActive.family)
                {
                    row.setActive(false);
                    devicesToUpdate.add(row);
                }
            }

            // Set after the loop so that the clearing pass cannot undo it; the change reaches the
            // database only through storeDevices below.
            deviceToSetToActive.setActive(true);
            storeDevices(devicesToUpdate);
        }
    }

    /**
     * Same steps as setDeviceActiveByFamily, but devices are grouped by type instead of family.
     */
    public final void setDeviceActiveByType(String udid)
    {
        if (UserFacade.isInitialized(UserFacade.class))
        {
            DradatroDevice.Row deviceToSetToActive = DradatroDeviceCache.getInstance(this.context).getDevice(udid);
            if (deviceToSetToActive == null)
            {
                throw new IllegalArgumentException("device to set to active is not stored in the database!");
            }

            List<DradatroDevice.Row> devices = DradatroDeviceCache.getInstance(this.context).getAllDevices(false);
            List<DradatroDevice.Row> devicesToUpdate = new LinkedList<>();
            for (DradatroDevice.Row row : devices)
            {
                if (row.type == deviceToSetToActive.type)
                {
                    row.setActive(false);
                    devicesToUpdate.add(row);
                }
            }

            deviceToSetToActive.setActive(true);
            storeDevices(devicesToUpdate);
        }
    }

    public void setDeviceDeleted(String udid)
    {
        ContentValues values = new ContentValues();
        // Soft delete: the row stays and deletedAt gets the current time in milliseconds. Unlike
        // most public writers here, it runs without the UserFacade.isInitialized check.
        values.put("deletedAt", System.currentTimeMillis());
        String whereOperator = "udid=?";
        String[] whereArgs = new String[] { udid };
        update(UserFacade.CONTENT_URI_SPORT_DEVICE, values, whereOperator, whereArgs);
    }

    public void setDeviceOnline(String udid)
    {
        if (UserFacade.isInitialized(UserFacade.class))
        {
            ContentValues values = new ContentValues();
            // Online rows are the ones syncDevices deletes when the server stops listing them.
            values.put("isOnline", 1);
            String whereOperator = "udid=?";
            String[] whereArgs = new String[] { udid };
            update(UserFacade.CONTENT_URI_SPORT_DEVICE, values, whereOperator, whereArgs);
        }
    }

    public void storeDevices(List<DradatroDevice.Row> list)
    {
        // A null or empty list does nothing, which also keeps the IN clause below from having no
        // placeholders.
        if (UserFacade.isInitialized(UserFacade.class) && list != null && !list.isEmpty())
        {
            // One placeholder per row, so three rows give udid IN (?,?,?) with their three udids
            // bound as arguments.
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("udid").append(" IN (");

            String[] whereArgs = new String[list.size()];
            int i = 0;
            for (DradatroDevice.Row row : list)
            {
                if (i > 0)
                {
                    whereClause.append(",");
                }

                whereClause.append("?");
                whereArgs[i] = row.udid;
                ++i;
            }

            whereClause.append(")");

            // Finds which of the given udids already exist, so each row below becomes an update or
            // an insert.
            Cursor cursor = this.contentResolver.query(UserFacade.CONTENT_URI_SPORT_DEVICE, new String[] { "udid" }, whereClause.toString(), whereArgs, null);
            List<String> existingIds = new LinkedList<>();
            while (cursor.moveToNext())
            {
                existingIds.add(cursor.getString(cursor.getColumnIndex("udid")));
            }

            CursorHelper.closeCursor(cursor);

            ArrayList<ContentProviderOperation> operationList = new ArrayList<>(list.size());
            for (DradatroDevice.Row row : list)
            {
                // Rows without a family or a type are skipped and neither inserted nor updated.
                if (row.family != null && row.type != null)
                {

                    if (existingIds.contains(row.udid))
                    {
                        operationList.add(ContentProviderOperation.newUpdate(UserFacade.CONTENT_URI_SPORT_DEVICE)
                                                                  .withValues(row.toContentValues())
                                                                  .withSelection("udid=?", new String[] { row.udid })
                                                                  .build());
                    }
                    else
                    {
                        operationList.add(ContentProviderOperation.newInsert(UserFacade.CONTENT_URI_SPORT_DEVICE)
                                                                  .withValues(row.toContentValues())
                                                                  .build());
                    }
                }
            }

            try
            {
                // All updates and inserts go to the provider in one applyBatch inside the
                // transaction, with rollback after any exception.
                begin();
                this.contentResolver.applyBatch(UserFacade.AUTHORITY, operationList);
                commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                rollback();
            }
        }
    }

    /**
     * Merges a given list of devices to identify the overall active sport devices and set them to active
     *
     * @param deviceList    the list to merge
     * @param userId        the user-id
     */
    public void syncDevices(List<UserSportDevice> deviceList, long userId)
    {
        // A userId of -1 skips the whole sync.
        if (UserFacade.isInitialized(UserFacade.class) && userId != -1)
        {
            List<DradatroDevice.Row> existingDevices = getDevices(userId);

            if (deviceList != null && !deviceList.isEmpty())
            {
                // No local devices for this user marks the first sync after signing in, the only
                // case where this method picks active devices.
                boolean justSignedInAndItsFirstDeviceSync = existingDevices.isEmpty();

                List<DradatroDevice.Row> serverDevices = new LinkedList<>();
                for (UserSportDevice serverDevice : deviceList)
                {
                    serverDevices.add(DradatroDevice.Row.fromServerDevice(serverDevice, userId));
                }

                if (justSignedInAndItsFirstDeviceSync)
                {
                    // keep the most recently updated device of each type
                    Map<CommonConstants.SportDeviceType, DradatroDevice.Row> map = new HashMap<CommonConstants.SportDeviceType, DradatroDevice.Row>();
                    // Keeps, per type, the server row with the largest updatedAt. For rows X (type
                    // A, 5), Y (type A, 9) and Z (type B, 3), the map ends as A to Y and B to Z.
                    // On equal updatedAt the row seen first stays, because the comparison is
                    // strict.
                    for (DradatroDevice.Row newDevice : serverDevices)
                    {
                        DradatroDevice.Row existingDevice = map.get(newDevice.type);

                        if (existingDevice == null)
                        {
                            map.put(newDevice.type, newDevice);
                        }
                        else if (newDevice.updatedAt > existingDevice.updatedAt)
                        {
                            map.put(newDevice.type, newDevice);
                        }
                    }

                    for (Map.Entry<CommonConstants.SportDeviceType, DradatroDevice.Row> entry : map.entrySet())
                    {
                        // The map holds the same objects as serverDevices, so these active, master
                        // and token values reach the database through storeDevices below.
                        entry.getValue().setActive(true);
                        entry.getValue().setMaster(true);
                        entry.getValue().setToken(ApplicationStatus.getInstance().getDeviceInfo().getDeviceToken());
                    }
                }

                // Upserts every server row, whether or not the first-sync branch ran.
                storeDevices(serverDevices);

                List<String> devicesToDelete = new LinkedList<>();
                for (DradatroDevice.Row oldDevice : existingDevices)
                {
                    // Only online rows are removed when the server list lacks them; offline rows
                    // are kept. With local A online and B offline and a server list holding only
                    // C, A is deleted, B stays and C is stored.
                    if (oldDevice.isOnline() && !listContainsDevice(serverDevices, oldDevice.udid))
                    {
                        devicesToDelete.add(oldDevice.udid);
                    }
                }

                if (!devicesToDelete.isEmpty())
                {
                    // Same one-placeholder-per-udid scheme as storeDevices, with the udids bound
                    // as arguments.
                    StringBuilder whereClauseBuilder = new StringBuilder();
                    whereClauseBuilder.append("udid").append(" IN (");

                    for (int i = 0; i < devicesToDelete.size(); ++i)
                    {
                        if (i > 0)
                        {
                            whereClauseBuilder.append(",");
                        }

                        whereClauseBuilder.append("?");
                    }

                    whereClauseBuilder.append(")");

                    String[] whereArgs = devicesToDelete.toArray(new String[devicesToDelete.size()]);
                    delete(UserFacade.CONTENT_URI_SPORT_DEVICE, whereClauseBuilder.toString(), whereArgs);
                }
            }
            else
            {
                // An empty or null server list leads here, and every online local row is deleted
                // while offline rows are kept.
                if (existingDevices != null && !existingDevices.isEmpty())
                {
                    List<String> devicesToDelete = new LinkedList<>();

                    StringBuilder whereClauseBuilder = new StringBuilder();
                    whereClauseBuilder.append("udid").append(" IN (");

                    boolean first = true;
                    for (DradatroDevice.Row row : existingDevices)
                    {
                        if (row.isOnline())
                        {
                            if (first)
                            {
                                first = false;
                            }
                            else
                            {
                                whereClauseBuilder.append(",");
                            }

                            whereClauseBuilder.append("?");
                            devicesToDelete.add(row.udid);
                        }

                    }
                    whereClauseBuilder.append(")");

                    String[] whereArgs = devicesToDelete.toArray(new String[devicesToDelete.size()]);
                    delete(UserFacade.CONTENT_URI_SPORT_DEVICE, whereClauseBuilder.toString(), whereArgs);
                }
            }
        }
    }
}
