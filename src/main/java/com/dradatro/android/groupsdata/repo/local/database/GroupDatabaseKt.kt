/*
 * Replaces all stored group rows in one transaction, so a failed insert also undoes the delete.
 */
@file:JvmName("GroupDatabaseKt")

package com.dradatro.android.groupsdata.repo.local.database

/**
 * Performs update in a Transaction
 */
fun GroupsQueries.updateGroups(entities: ArrayList<Groups>) {
    transaction {
        deleteAll()
        entities.forEach {
            insert(it)
        }
    }
}
