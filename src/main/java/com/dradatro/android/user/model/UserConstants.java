/*
 * Shared user constants: two four-element coefficient arrays and the AicMigrationState enum, whose
 * string values can be looked up through a map.
 */
package com.dradatro.android.user.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public interface UserConstants {
    public static final float[] coefficientsA = {66.473f, 13.751f, 5.0033f, 6.755f};
    public static final float[] coefficientsB = {655.0955f, 9.5634f, 1.8496f, 4.6756f};

    public enum AicMigrationState {
        UNKNOWN("UNKNOWN"),
        READY("READY"),
        SKIPPED("SKIPPED"),
        PREPARE("PREPARE"),
        STARTED("STARTED"),
        DONE("DONE"),
        FAILED("FAILED"),
        COMMUNICATED("COMMUNICATED"),
        PREPARE_OPT_IN_JP("PREPARE_OPT_IN_JP"),
        OPTED_OUT("OPTED_OUT");

        /**
         * Filled by the static block once all constants exist; valueMap.get("DONE") returns DONE,
         * and an unknown string returns null.
         */
        public static final Map<String, AicMigrationState> valueMap = new HashMap<>();
        public final String value;

        static {
            for (AicMigrationState aicMigrationState : EnumSet.allOf(AicMigrationState.class)) {
                valueMap.put(aicMigrationState.value, aicMigrationState);
            }
        }

        AicMigrationState(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns value, which equals the constant's name for every constant here.
            return this.value;
        }
    }
}
