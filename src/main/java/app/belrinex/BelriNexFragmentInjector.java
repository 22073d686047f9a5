package app.belrinex;

/**
 * The generated component is cast to this interface to inject a BelriNexFragment.
 */
public interface BelriNexFragmentInjector {
  void inject(BelriNexFragment injected);
}
