/*
 * Only CENTER exists, so setValue returns CENTER for any input string.
 */
package app.model2;

public enum Alignment {
    CENTER;



    public static Alignment setValue(String key) {
        try {
            return Alignment.valueOf(key);
        } catch (Exception e) {
            return CENTER;
        }
    }


}
