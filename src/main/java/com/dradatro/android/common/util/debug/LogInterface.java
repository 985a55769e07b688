package com.dradatro.android.common.util.debug;

/**
 * Contract for a logging backend. Each level takes a tag and a message, and most levels have an
 * overload that also takes a Throwable. logWarning additionally accepts a Throwable without a
 * message. Whether entries reach the console, a file, or both is decided once through configure,
 * not by the individual calls.
 */
public interface LogInterface {

    /**
     * Configures whether logs are written to the console and/or to a file.
     *
     * @param logToConsole if true logs are written on the console.
     * @param logToFile    if true log file is written
     */
    void configure(boolean logToConsole, boolean logToFile);

    /**
     * Logs debug statement.
     *
     * @param tag     The tag that helps identifying the SOURCE method of the log entry.
     * @param message The message to add to the log.
     */
    void logDebug(String tag, String message);

    /**
     * Logs debug statement.
     *
     * @param tag       The tag that helps identifying the SOURCE method of the log entry.
     * @param message   The message to add to the log.
     * @param throwable The throwable to log with the statement.
     */
    void logDebug(String tag, String message, Throwable throwable);

    /**
     * Logs error statement.
     *
     * @param tag     The tag that helps identifying the SOURCE method of the log entry.
     * @param message The message to add to the log.
     */
    void logError(String tag, String message);

    /**
     * Logs error statement.
     *
     * @param tag       The tag that helps identifying the SOURCE method of the log entry.
     * @param message   The message to add to the log.
     * @param throwable The throwable to log with the statement.
     */
    void logError(String tag, String message, Throwable throwable);

    /**
     * Logs info statement.
     *
     * @param tag     The tag that helps identifying the SOURCE method of the log entry.
     * @param message The message to add to the log.
     */
    void logInfo(String tag, String message);

    /**
     * Logs verbose statement.
     *
     * @param tag       The tag that helps identifying the SOURCE method of the log entry.
     * @param message   The message to add to the log.
     * @param throwable The throwable to log with the statement.
     */
    void logVerbose(String tag, String message, Throwable throwable);

    /**
     * Logs verbose statement.
     *
     * @param tag     The tag that helps identifying the SOURCE method of the log entry.
     * @param message The message to add to the log.
     */
    void logVerbose(String tag, String message);

    /**
     * Logs warning statement.
     *
     * @param tag       The tag that helps identifying the SOURCE method of the log entry.
     * @param throwable The throwable to log.
     */
    void logWarning(String tag, Throwable throwable);

    /**
     * Logs a warning statement
     *
     * @param tag       The tag that helps identifying the SOURCE method of the log entry.
     * @param message   The message to add to the log.
     * @param throwable The throwable to log with the statement.
     */
    void logWarning(String tag, String message, Throwable throwable);

    /**
     *  Logs warning statement.
     *
     *  @param tag The tag that helps identifying the SOURCE method of the log entry.
     *  @param message The message to add to the log.
     */
    void logWarning(String tag, String message);
}
