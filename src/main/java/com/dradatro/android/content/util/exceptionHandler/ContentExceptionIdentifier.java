/*
 * Decides whether a throwable came from the content layer. It checks the class names in the
 * throwable's stack trace, and in its direct cause's stack trace, against a fixed list of package
 * prefixes. The list is built once in the static initializer. It covers React Native and several
 * other library prefixes as well as the content package itself. The result is logged and returned,
 * and causes nested below the first are not examined.
 */
package com.dradatro.android.content.util.exceptionHandler;

import com.dradatro.android.common.util.debug.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;


public final class ContentExceptionIdentifier {

    public static final List<String> ignoredPackagePrefixes;
    /**
     * Always null; every member in use is static, so no instance is needed.
     */
    public static final ContentExceptionIdentifier NO_INSTANCE = null;

    // True when any frame of the throwable's or its direct cause's stack trace starts with one of the listed prefixes.
    public static final boolean isContentException(Throwable throwable) {
        // Class names from the throwable's frames and its direct cause's frames are collected here.
        ArrayList<String> classNames = new ArrayList<>();
        Iterator iterator = null;
        StackTraceElement[] elements = throwable.getStackTrace();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                classNames.add(element.getClassName());
            }
        }

        Throwable throwableCause = throwable.getCause();
        if (throwableCause != null) {
            StackTraceElement[] causeElements = throwableCause.getStackTrace();
            if (causeElements != null) {
                for (StackTraceElement element : causeElements) {
                    classNames.add(element.getClassName());
                }
            }
        }

        boolean flag = false;

        // The scan stops at the first class name matching any prefix; a name beginning
        // "com.facebook.react", for example, sets flag true and ends the loop. An empty trace
        // leaves flag false.
        if (!classNames.isEmpty()) {
            iterator = classNames.iterator();

            while (iterator.hasNext()) {
                String className = (String) iterator.next();

                boolean containsIgnoredPrefix = false;
                for (String ignoredPrefix : ignoredPackagePrefixes) {
                    if (className.startsWith(ignoredPrefix)) {
                        containsIgnoredPrefix = true;
                        break;
                    }
                }

                if (containsIgnoredPrefix) {
                    flag = true;
                    break;
                }
            }

        }

        Log.d("ContentExceptionIdentifier", "isContentException, " + flag);
        return flag;
    }

    static {
        ignoredPackagePrefixes = Arrays.asList(new String [] { "com.facebook.react", "com.facebook.infer",
                "com.facebook.soloader", "com.dradatro.android.content", "libcore.reflect.AnnotationAccess",
                "com.RNFetchBlob"});
    }
}
