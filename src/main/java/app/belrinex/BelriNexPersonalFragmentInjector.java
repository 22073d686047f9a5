package app.belrinex;

/**
 * The generated component is cast to this interface to inject a BelriNexPersonalFragment.
 */
public interface BelriNexPersonalFragmentInjector {
  void inject(BelriNexPersonalFragment injected);
}
