/*
 * Returns ClientProvider.INSTANCE.getSecondary() passed through bg.b_2.d.
 */
package app.network;

public final class SecondaryServiceProvider {
    public static jn.i0_2 getSecondary() {
        return bg.b_2.d(ClientProvider.INSTANCE.getSecondary());
    }
}
