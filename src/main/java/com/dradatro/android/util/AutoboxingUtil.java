package com.dradatro.android.util;

/**
 * helper class for cases when an autoboxing java primitive is needed
 */
public class AutoboxingUtil {
    /**
     * returns the number when non-null otherwise it returns the correct zero value
     * always returns the correct bit-width, sign, type, etc. for the provided numberType
     *
     * @param number     the possible null number
     * @param numberType the type for which we want to get the zero value
     * @param <T>        the type
     * @return number when non-null, otherwise tha upper provided type's zero value
     */
    public static <T extends Number> T orZero(T number, Class<T> numberType) {
        // Non-null input is returned unchanged, whatever numberType says.
        if (number != null) {
            return number;
        } else {
            // Primitive and wrapper class tokens give the same boxed zero, e.g. int.class and
            // Integer.class both yield Integer 0.
            if (numberType.equals(Integer.class) || numberType.equals(int.class)) {
                return (T) (Integer) 0;
            } else if (numberType.equals(Long.class) || numberType.equals(long.class)) {
                return (T) (Long) 0L;
            } else if (numberType.equals(Float.class) || numberType.equals(float.class)) {
                return (T) (Float) 0F;
            } else if (numberType.equals(Double.class) || numberType.equals(double.class)) {
                return (T) (Double) 0D;
            } else if (numberType.equals(Short.class) || numberType.equals(short.class)) {
                // The short cast is needed because a bare 0 literal is an int and cannot be boxed
                // to Short.
                return (T) (Short) (short) 0;
            } else if (numberType.equals(Byte.class) || numberType.equals(byte.class)) {
                return (T) (Byte) (byte) 0;
            } else {
                // other Number subclasses have no zero value here
                return number;
            }
        }
    }

    /**
     * {@link #orZero} under the names that the workout tables call it by.
     */
    public static <T extends Number> T valueOrDefault(T number, Class<T> numberType) {
        return orZero(number, numberType);
    }

    public static <T extends Number> T unboxOrDefault(T number, Class<T> numberType) {
        return orZero(number, numberType);
    }
}
