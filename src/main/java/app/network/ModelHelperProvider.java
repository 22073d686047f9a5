/*
 * Returns NetworkModule.INSTANCE.createModelHelper() passed through bg.b_2.d.
 */
package app.network;

public final class ModelHelperProvider {
    public static ej.b_2 createModelHelper() {
        return bg.b_2.d(NetworkModule.INSTANCE.createModelHelper());
    }
}
