/*
 * Lists the AIC migration states, each with a string label that toString returns, and builds a
 * lookup from label back to state.
 */
package com.dradatro.android.user2

import java.util.EnumSet

/**
 * Enum for all possible AicMigrationState values
 */
enum class AicMigrationState(val label: String) {
    UNKNOWN("UNKNOWN"),
    READY("READY"),
    SKIPPED("SKIPPED"),
    PREPARE("PREPARE"),
    STARTED("STARTED"),
    DONE("DONE"),
    FAILED("FAILED"),
    COMMUNICATED("COMMUNICATED"),
    SKIPPED_TR("SKIPPED_TR"),
    OPTED_OUT("OPTED_OUT");

    override fun toString(): String = this.label

    companion object {
        /**
         * Filled once when the companion loads; each label equals its constant's name, so
         * byLabel["DONE"] gives DONE and any other string gives null.
         */
        val byLabel: HashMap<String, AicMigrationState> = hashMapOf<String, AicMigrationState>().also {
            for (migrationState in EnumSet.allOf(AicMigrationState::class.java)) {
                it[migrationState.label] = migrationState
            }
        }
    }
}
