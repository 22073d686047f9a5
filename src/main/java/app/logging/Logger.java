/*
 * Logging contract: plain messages go through log, failures go through error with their throwable.
 */
package app.logging;

public interface Logger {
    void error(String str, Throwable th);

    void log(String str);
}
