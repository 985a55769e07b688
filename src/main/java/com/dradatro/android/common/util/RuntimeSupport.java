/*
 * Builds JVM method descriptor strings from reflected types: parameter descriptors are
 * concatenated inside parentheses and the return type descriptor follows. For example, a method
 * taking a String array and a long and returning int yields ([Ljava/lang/String;J)I.
 */
package com.dradatro.android.common.util;

import java.lang.reflect.Method;

/**
 * Helper class for building signatures for methods by Reflection.
 */
public class RuntimeSupport {

    /**
     * Builds the descriptor for a given method.
     *
     * @param m the method
     * @return the descriptor
     */
    public static String getMethodDescriptor(final Method m) {
        final Class<?>[] parameters = m.getParameterTypes();
        final Class<?> returnType = m.getReturnType();
        // Only parameter and return types feed the descriptor, so the method's name and declaring
        // class are not part of the result.
        return getMethodDescriptor(parameters, returnType);
    }

    /**
     * Builds the descriptor for a method signature.
     *
     * @param parameterTypes the parameter types
     * @param returnType     the return type
     * @return the descriptor
     */
    public static String getMethodDescriptor(final Class<?>[] parameterTypes,
                                             final Class<?> returnType) {
        final StringBuffer buffer = new StringBuffer();

        buffer.append('(');
        // An empty parameter array gives just (), so a no-argument void method produces ()V.
        for (int i = 0; i < parameterTypes.length; i++) {
            final Class<?> parameter = parameterTypes[i];
            appendTypeDescriptor(buffer, parameter);
        }

        buffer.append(')');
        appendTypeDescriptor(buffer, returnType);

        return buffer.toString();
    }

    private static void appendTypeDescriptor(final StringBuffer buffer,
                                             final Class<?> clasz) {
        // Arrays add one [ per dimension and recurse into the component type, so int[][] becomes
        // [[I.
        if (clasz.isArray()) {
            buffer.append('[');
            appendTypeDescriptor(buffer, clasz.getComponentType());
            return;
        }

        if (clasz.isPrimitive()) {
            // Each primitive, including void for return types, maps to a single letter; long uses
            // J and boolean uses Z.
            if (clasz == void.class) {
                buffer.append('V');
            } else if (clasz == int.class) {
                buffer.append('I');
            } else if (clasz == byte.class) {
                buffer.append('B');
            } else if (clasz == long.class) {
                buffer.append('J');
            } else if (clasz == double.class) {
                buffer.append('D');
            } else if (clasz == float.class) {
                buffer.append('F');
            } else if (clasz == char.class) {
                buffer.append('C');
            } else if (clasz == short.class) {
                buffer.append('S');
            } else if (clasz == boolean.class) {
                buffer.append('Z');
            } else {
                throw new RuntimeException("bad type: " + clasz.getName());
            }
        } else {
            // Reference types become L, the binary name with dots replaced by slashes, and a
            // closing semicolon; nested classes keep the $ separator that getName returns.
            buffer
                    .append('L')
                    .append(clasz.getName().replace('.', '/'))
                    .append(';');
        }
    }
}
