/*
 * Stand-in for the MoEngage SDK (engagement and push; not served here). It keeps what it is given in
 * memory and sends nothing.
 */
package com.moengage.core.config;

public class LogConfig {

    public final int level;

    public LogConfig(int level) {
        this.level = level;
    }
}
