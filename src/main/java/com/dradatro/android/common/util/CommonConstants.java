package com.dradatro.android.common.util;

import com.dradatro.android.user.model.UserConstants;

/**
 * Constants of the older settings user model (common/settings/User and its device table). Written
 * from its callers: only the members they use. The metabolic-rate factors are the user model's
 * coefficients (UserConstants). The device family/type codes are in no file of the tree: the
 * family code is the family's name in lower case, the type code its position (the "type" column
 * is an INTEGER); fromValue/fromString give null for an unknown code.
 */
public interface CommonConstants {
    float[] METABOLIC_RATE_MALE = UserConstants.coefficientsA;
    float[] METABOLIC_RATE_FEMALE = UserConstants.coefficientsB;

    enum SportDeviceFamily {
        ORBIT("orbit"),
        LIBRA("libra");

        private final String value;

        SportDeviceFamily(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return value;
        }

        public static SportDeviceFamily fromValue(String value) {
            for (SportDeviceFamily family : values()) {
                if (family.value.equalsIgnoreCase(value)) {
                    return family;
                }
            }
            return null;
        }

        public static SportDeviceFamily fromString(String value) {
            return fromValue(value);
        }
    }

    enum SportDeviceType {
        WEARABLE(1);

        private final int value;

        SportDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public int getCode() {
            return value;
        }

        public static SportDeviceType fromValue(int value) {
            for (SportDeviceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        // The Orbit is worn; no other family's type is named anywhere.
        public static SportDeviceType fromFamily(SportDeviceFamily family) {
            return family == SportDeviceFamily.ORBIT ? WEARABLE : null;
        }
    }
}
