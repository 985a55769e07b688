/*
 * Writes a debug log line naming the object's runtime class and the method that called this one,
 * then the optional message.
 */
package com.dradatro.android.util;

import com.dradatro.android.logging.Logger;

public class DebugUtil {

    public static void logWithCallerName(Object object, String message) {
        String className = object.getClass().getName();
        // index 0 is this method, index 1 its caller
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        String callerMethodName = stackTraceElements[1].getMethodName();
        String logName = className + "::" + callerMethodName;
        // An empty message gives just "Class::method", with no trailing colon.
        if (message.length() > 0) {
            logName += ": " + message;
        }
        Logger.d("ContentValues", logName);
    }
}
