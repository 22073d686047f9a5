/*
 * Stand-in for the MoEngage SDK (engagement and push; not served here). It keeps what it is given in
 * memory and sends nothing.
 */
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {

    public final Map<String, Object> attributes = new LinkedHashMap<>();
    public boolean nonInteractive;

    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    public Properties setNonInteractive() {
        nonInteractive = true;
        return this;
    }
}
