/*
 * Returns ClientProvider.INSTANCE.getPrimary() passed through bg.b_2.d.
 */
package app.network;

public final class PrimaryServiceProvider {
    public static jn.i0_2 getPrimary() {
        return bg.b_2.d(ClientProvider.INSTANCE.getPrimary());
    }
}
