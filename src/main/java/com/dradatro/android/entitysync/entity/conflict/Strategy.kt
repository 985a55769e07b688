/*
 * Lists the resolutions a conflict handler can choose; BaseEntityConflictHandler.resolve never
 * returns IGNORE.
 */
package com.dradatro.android.entitysync.entity.conflict

enum class Strategy {
    INVALIDATE,
    UPDATE,
    UPDATE_DIRTY,
    DELETE,
    CREATE_NEW_ID,
    IGNORE,
    CANCEL_SYNC
}
