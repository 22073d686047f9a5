/*
 * A fixed array of four resource ids, with constants giving their indices 0 to 3.
 */
package app.res;

public final class AttributeIds {
    public static final int[] ATTRIBUTE_IDS = new int[] { 2130968857, 2130968858,
            2130968859, 2130968860 };

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
}
