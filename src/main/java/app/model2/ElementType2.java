/*
 * Five element kinds; setValue throws on a name matching none.
 */
package app.model2;

public enum ElementType2 {
    BUTTON,TEXT,IMAGE,RATING,CLOSE_BUTTON;

    public static ElementType2 setValue(String key) {
        return ElementType2.valueOf(key);
    }


}
