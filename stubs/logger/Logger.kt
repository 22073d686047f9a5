/*
 * Stand-in for the MoEngage in-app SDK (not served here): its static logger, on the MoEngage logger stand-in.
 */
package logger

import app.logging.Logger2

object Logger {
    fun print(level: Int, throwable: Throwable?, message: () -> String) = Logger2.log(level, throwable, message)
}
