/*
 * Implements LogInterface by sending each entry to the Android console, to a microlog4android file
 * logger, or to both, as chosen in configure. All state is static, so every instance shares the
 * same flags, logger and log file. configure sets the two flags and then calls initFileLogger,
 * which opens a new timestamped file only when file logging is on. Each log method checks the
 * flags separately. File output needs both fileEnabled and a non-null logger and is written with a
 * time and tag prefix, while console output passes the raw tag and message to android.util.Log.
 */
package com.dradatro.android.common.util.debug;

import com.google.code.microlog4android.Level;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MicroLog implements LogInterface {

    /**
     * Null until initFileLogger opens a file, and set back to null if opening fails. Writers lock
     * on it so that calls from different threads reach the file one at a time.
     */
    private static Logger logger;
    private static boolean consoleEnabled = false;
    private static boolean fileEnabled = false;
    /**
     * Shared by formatTime and initFileLogger, so entry timestamps and file names use the same
     * pattern.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private static String logFileName;

    /**
     * Formats the given time with the pattern yyyyMMdd_HHmmss.
     *
     * @param currentTime the time.
     * @return the formatted time.
     */
    private static final CharSequence formatTime(long currentTime) {
        return dateFormat.format(new Date(currentTime));
    }

    /**
     * Formats the throwable's stack information in the format
     * at pkg.Class.method(filename:line_number)
     *
     * @param throwable the throwable to be formatted.
     * @return the formatted throwable.
     */
    private static final CharSequence formatThrowable(Throwable throwable) {
        // A null throwable yields a fixed marker instead of failing. Each output line starts with
        // |||: first the message, then one "at Class.method(File:line)" line per frame, then the
        // cause's block after "caused by:", built by recursion. A chain of two exceptions
        // therefore gives two blocks.
        if (throwable == null) {
            return "exception == null";
        } else {
            StringBuilder buff = new StringBuilder();

            buff.append("|||");
            buff.append(throwable.getMessage());
            buff.append("\r\n");
            StackTraceElement stackTrace[] = throwable.getStackTrace();

            for (StackTraceElement element : stackTrace) {
                buff.append("|||");
                buff.append("at ");
                buff.append(element.getClassName());
                buff.append(".");
                buff.append(element.getMethodName());

                buff.append("(");
                buff.append(element.getFileName());
                buff.append(":");
                buff.append(element.getLineNumber());
                buff.append(")");
                buff.append("\r\n");
            }
            if (throwable.getCause() != null) {
                buff.append("\r\ncaused by:\r\n").append(formatThrowable(throwable.getCause()));
            }
            return buff;
        }
    }

    /**
     * Builds the file entry for logWarning(tag, throwable). It has the same time and tag prefix as
     * formatMessage but no message, followed by the formatted throwable on the next line.
     */
    private static final CharSequence buildEntry(String tag, Throwable throwable) {

        long currentTime = System.currentTimeMillis();
        StringBuilder buff = new StringBuilder();
        buff.append("|").append("\t").append(formatTime(currentTime)).append("|").append("\t").append(tag).append("|")
            .append("\t");
        return buff.append("\r\n").append(formatThrowable(throwable));
    }

    private static final CharSequence formatWithThrowable(String tag, String message, Throwable throwable) {
        CharSequence buff = formatMessage(tag, message);
        StringBuilder buffer = new StringBuilder(buff);
        buffer.append("\r\n").append(formatThrowable(throwable));
        return buffer;
    }

    /**
     * Every file entry starts with this prefix. For tag Net and message done it gives a pipe and
     * tab, the yyyyMMdd_HHmmss time, a pipe and tab, Net, a pipe and tab, and then done.
     */
    private static final CharSequence formatMessage(String tag, String message) {
        long currentTime = System.currentTimeMillis();
        StringBuilder buff = new StringBuilder();
        buff.append("|").append("\t").append(formatTime(currentTime)).append("|").append("\t").append(tag).append("|")
            .append("\t").append(message);
        return buff;
    }

    /**
     * Static so it can be called without an instance; logDebug(tag, message) delegates here. The
     * logger is read into a local once, so the null check and the write see the same object even
     * if initFileLogger resets the field meanwhile.
     */
    public static void printDebug(String tag, String message) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.DEBUG, formatMessage(tag, message));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.d(tag, message);
        }
    }

    /**
     * The file name is dradatroLog, then the current time in the shared pattern, then .log.
     * Existing appenders are closed and removed under the logger's lock before the new appender
     * opens, so only the new file receives entries. If opening fails the logger is nulled, so the
     * logError call that follows can reach only the console.
     */
    public void initFileLogger() {
        if (fileEnabled) {
            logFileName =
                "dradatroLog" + dateFormat.format(new Date(System.currentTimeMillis())) + ".log";
            logger = LoggerFactory.getLogger();
            FileAppender fileAppender = new FileAppender();
            fileAppender.setAppend(true);
            fileAppender.setFileName(logFileName);
            logger.setLevel(Level.TRACE);

            try {
                synchronized (logger) {
                    logger.close();
                    logger.removeAllAppenders();
                }
                fileAppender.open();
                logger.addAppender(fileAppender);
            } catch (IOException e) {
                logger = null;
                logError("Log", "Log", e);
            }
        }
    }

    @Override
    public void logDebug(String tag, String message) {
        printDebug(tag, message);
    }

    @Override
    public void logDebug(String tag, String message, Throwable throwable) {

        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.DEBUG, formatWithThrowable(tag, message, throwable));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.d(tag, message, throwable);
        }
    }

    @Override
    public void logWarning(String tag, Throwable throwable) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.WARN, buildEntry(tag, throwable));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.w(tag, throwable);
        }
    }

    @Override
    public void configure(boolean logToConsole, boolean logToFile) {

        // Both flags are set before initFileLogger runs, so it sees the new fileEnabled value.
        // Calling configure again with file logging on opens a file named for the current time.
        MicroLog.consoleEnabled = logToConsole;

        MicroLog.fileEnabled = logToFile;

        initFileLogger();
    }

    @Override
    public void logError(String tag, String message) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.ERROR, formatMessage(tag, message));
                }
            }
        }
        if (MicroLog.consoleEnabled) {
            android.util.Log.e(tag, message);
        }
    }

    @Override
    public void logError(String tag, String message, Throwable throwable) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.ERROR, formatWithThrowable(tag, message, throwable));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.e(tag, message, throwable);
        }
    }

    @Override
    public void logInfo(String tag, String message) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.INFO, formatMessage(tag, message));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.i(tag, message);
        }
    }

    @Override
    public void logVerbose(String tag, String message, Throwable throwable) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.TRACE, formatWithThrowable(tag, message, throwable));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.v(tag, message, throwable);
        }
    }

    @Override
    public void logVerbose(String tag, String message) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.TRACE, formatMessage(tag, message));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.v(tag, message);
        }
    }

    @Override
    public void logWarning(String tag, String message, Throwable throwable) {
        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.WARN, formatWithThrowable(tag, message, throwable));
                }
            }
        }
        if (consoleEnabled) {
            android.util.Log.w(tag, message, throwable);
        }
    }

    @Override
    public void logWarning(String tag, String message) {

        if (fileEnabled) {
            Logger current = logger;
            if (current != null) {
                synchronized (current) {
                    current.log(Level.WARN, formatMessage(tag, message));
                }
            }
        }
        if (MicroLog.consoleEnabled) {
            android.util.Log.w(tag, message);
        }
    }

}
