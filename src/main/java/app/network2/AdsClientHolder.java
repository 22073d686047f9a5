package app.network2;

/**
 * Public, member-less alias of the package-private AdsRetrofitClient.AdsClientProvider, so code
 * outside this package can name it.
 */
public interface AdsClientHolder extends AdsRetrofitClient.AdsClientProvider {
}
