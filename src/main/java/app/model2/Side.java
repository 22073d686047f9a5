/*
 * Left or right side; parsing an unrecognized name falls back to RIGHT.
 */
package app.model2;

public enum Side {
    LEFT, RIGHT;

    public static Side setValue(String key) {
        try {
            return Side.valueOf(key);
        } catch (Exception e) {
            return RIGHT;
        }
    }


}
