package app.ui;

/** Fills NewsFragment's injected fields; the fragment component implements it. */
public interface NewsFragmentInjector {
    void injectNewsFragment(NewsFragment fragment);
}
