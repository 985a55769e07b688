/*
 * Reads and writes Behaviour records (an id, a count and an updated_at timestamp) through the
 * ContentResolver at BehaviourFacade.CONTENT_URI_BEHAVIOUR. Each public read or write builds an
 * anonymous ContentProviderManagerOperation, passes it to the inherited execute and returns what
 * its body passed to setResult. A requested id never comes back null: ids with no readable row get
 * a fresh Behaviour(id). The BehaviourFacade constructor assigns the URI these queries use and
 * calls initialize, so building a facade first also makes getInstance() usable.
 */
package com.dradatro.android.common.contentProvider.behaviour;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.collection.LongSparseArray;

import com.dradatro.android.common.behaviour.Behaviour;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;

import io.embrace.android.embracesdk.HashCombiner;

import java.util.List;

public class BehaviourContentProviderManager extends BaseContentProviderManager {

    private static final String TAG = "BehaviourContentProvide";
    private static BehaviourContentProviderManager instance;

    private final Context context;

    public BehaviourContentProviderManager(Context context) {
        super();
        // Keeps the application context so the singleton does not hold on to the Activity or
        // Service passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * The _id value is always included, so an insert stores the caller's id rather than letting
     * the table assign one.
     */
    private ContentValues getContentValuesFromBehaviour(Behaviour behaviour) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Long.valueOf(behaviour.id));
        contentValues.put("count", Long.valueOf(behaviour.count));
        contentValues.put("updated_at", Long.valueOf(behaviour.updatedAt));
        return contentValues;
    }

    /**
     * Only the first call creates the instance; any later call ignores the context it passes.
     */
    public static BehaviourContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BehaviourContentProviderManager.class) {
                if (instance == null) {
                    instance = new BehaviourContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so a cursor lacking _id, count or
     * updated_at throws IllegalArgumentException instead of yielding a partial Behaviour; both
     * readers catch that as an Exception.
     */
    private Behaviour getWorkoutFromCursor(Cursor cursor) {
        Behaviour behaviour = new Behaviour();
        behaviour.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        behaviour.count = cursor.getLong(cursor.getColumnIndexOrThrow("count"));
        behaviour.updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow("updated_at"));
        return behaviour;
    }

    /**
     * Same as getInstance(context) with the result discarded; afterwards the no-argument
     * getInstance() returns this instance.
     */
    public static void initialize(Context context) {
        getInstance(context);
    }

    public Behaviour getBehaviour(long id) {
        ContentProviderManagerOperation<Behaviour> operation = new ContentProviderManagerOperation<Behaviour>() {
            public void execute() {
                Cursor query = BehaviourContentProviderManager.this.context.getContentResolver().query(BehaviourFacade.CONTENT_URI_BEHAVIOUR, null, "_id=?", new String[]{Long.toString(id)}, null);
                boolean found = false;
                if (query != null) {
                    try {
                        // Only the first row is read; the _id primary key allows at most one
                        // match.
                        if (query.moveToNext()) {
                            setResult(BehaviourContentProviderManager.this.getWorkoutFromCursor(query));
                            found = true;
                        }
                    } catch (Exception e) {
                    } catch (Throwable th) {
                        // Only Throwables that are not Exceptions, such as Errors, close the
                        // cursor and propagate; an Exception ends reading and leads to the
                        // fallback below.
                        closeCursor(query);
                        throw th;
                    }
                }
                closeCursor(query);
                // Fall back to a fresh behaviour when no stored row could be read
                if (!found) {
                    setResult(new Behaviour(id));
                }
            }
        };
        execute(operation);
        return operation.getResult();
    }

    /**
     * Fetches all rows with one IN query; ids [4, 9] give selectionArgs {"4", "9"}. A null or
     * empty list yields an empty map, and an id repeated in the list is bound twice but ends up
     * under one key.
     */
    public LongSparseArray<Behaviour> getBehaviours(List<Long> list) {
        ContentProviderManagerOperation<LongSparseArray<Behaviour>> operation = new ContentProviderManagerOperation<LongSparseArray<Behaviour>>() {
            public void execute() {
                LongSparseArray<Behaviour> longSparseArray = new LongSparseArray<>();
                // Set before any query, so the same map is returned when the list is null or
                // empty, and rows put before an Exception stay in it.
                setResult(longSparseArray);
                if (list != null && list.size() >= 1) {
                    boolean first = true;
                    String[] selectionArgs = new String[list.size()];
                    String selection = "_id IN(?";
                    for (int i = 0; i < list.size(); i++) {
                        if (first) {
                            first = false;
                        } else {
                            // Each id after the first passes another ", ?" fragment to
                            // HashCombiner.concat, one per selectionArgs entry beyond the first.
                            selection = HashCombiner.concat(selection, ", ?");
                        }
                        selectionArgs[i] = Long.toString(list.get(i).longValue());
                    }
                    Cursor query = BehaviourContentProviderManager.this.context.getContentResolver().query(BehaviourFacade.CONTENT_URI_BEHAVIOUR, null, HashCombiner.concat(selection, ")"), selectionArgs, null);
                    if (query != null) {
                        try {
                            while (query.moveToNext()) {
                                Behaviour behaviourFromCursor = BehaviourContentProviderManager.this.getWorkoutFromCursor(query);
                                longSparseArray.put(behaviourFromCursor.id, behaviourFromCursor);
                            }
                        } catch (Exception e) {
                        } catch (Throwable th) {
                            closeCursor(query);
                            throw th;
                        }
                    }
                    closeCursor(query);
                    // Every requested id gets an entry, stored or fresh
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        // A null default marks ids no row filled; the boxed Long from the list is
                        // unboxed to the long key.
                        if (longSparseArray.get(list.get(i2), null) == null) {
                            longSparseArray.put(list.get(i2), new Behaviour(list.get(i2).longValue()));
                        }
                    }
                }
            }
        };
        execute(operation);
        return operation.getResult();
    }

    /**
     * Updates by _id when the id is positive and inserts when that changed no rows, so an id of
     * zero or below always goes to insert, carrying that _id value. Returns true whenever the body
     * completes, whichever branch ran.
     */
    public boolean saveBehaviour(final Behaviour behaviour) {
        ContentProviderManagerOperation<Boolean> operation = new ContentProviderManagerOperation<Boolean>() {
            public void execute() {
                ContentValues contentValues = BehaviourContentProviderManager.this.getContentValuesFromBehaviour(behaviour);
                int update = behaviour.id > 0 ? BehaviourContentProviderManager.this.context.getContentResolver().update(BehaviourFacade.CONTENT_URI_BEHAVIOUR, contentValues, "_id=?", new String[]{String.valueOf(behaviour.id)}) : 0;
                if (update == 0) {
                    BehaviourContentProviderManager.this.context.getContentResolver().insert(BehaviourFacade.CONTENT_URI_BEHAVIOUR, contentValues);
                }
                setResult(Boolean.valueOf(true));
            }
        };
        execute(operation);
        return operation.getResult().booleanValue();
    }

    /**
     * Throws NullPointerException until initialize or getInstance(Context) has run at least once.
     */
    public static BehaviourContentProviderManager getInstance() {
        BehaviourContentProviderManager behaviourContentProviderManager = instance;
        if (behaviourContentProviderManager != null) {
            return behaviourContentProviderManager;
        }
        throw new NullPointerException("You must initialize this singleton with the application context to use this method.");
    }
}
