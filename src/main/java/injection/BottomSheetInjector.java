package injection;

/**
 * Implemented by the generated component to inject a BottomSheetComponent.
 */
public interface BottomSheetInjector {
    void injectBottomSheet(BottomSheetComponent bottomSheet);
}
