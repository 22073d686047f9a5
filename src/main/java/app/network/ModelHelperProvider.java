/*
 * Returns NetworkModule.INSTANCE.createModelHelper() passed through bg.b_2.d.
 */
package app.network;

public final class ModelHelperProvider implements ek.a_2 {
    public static ej.b_2 createModelHelper() {
        return bg.b_2.d(NetworkModule.INSTANCE.createModelHelper());
    }
}
