/*
 * Two event kinds; setValue throws on a name matching neither.
 */
package app.model2;

public enum EventType {
    EVENT, USER_ATTRIBUTE;

    public static EventType setValue(String key) {
        return EventType.valueOf(key);
    }
}
