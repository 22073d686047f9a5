/*
 * Horizontal or vertical; setValue throws on any other name, unlike Side.
 */
package app.model2;

public enum Orientation {
    HORIZONTAL, VERTICAL;

    public static Orientation setValue(String key) {
        return Orientation.valueOf(key);
    }
}
