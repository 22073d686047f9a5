package injection;

/**
 * Implemented by the generated component to inject a SheetComponent.
 */
public interface SheetInjector {
    void injectSheet(final SheetComponent injectable);
}
